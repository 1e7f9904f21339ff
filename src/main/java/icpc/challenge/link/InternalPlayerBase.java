package icpc.challenge.link;

import icpc.challenge.world.Move;
import icpc.challenge.world.World;

/**
 * Base of the players that run inside the program: each turn, a player is asked for its move.
 */
public abstract class InternalPlayerBase {
	/** The move for this turn in the given world. */
	public abstract Move chooseMove(World world);
}
