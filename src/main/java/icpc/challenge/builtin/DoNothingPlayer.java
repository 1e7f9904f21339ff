/*
 * Answers every turn with the same default-constructed Move and never reads the world it is given.
 */
package icpc.challenge.builtin;

import icpc.challenge.link.InternalPlayerBase;
import icpc.challenge.world.Move;
import icpc.challenge.world.World;

public class DoNothingPlayer extends InternalPlayerBase {
	private Move myMove = new Move();

	public Move chooseMove(World world) {
		return myMove;
	}
}
