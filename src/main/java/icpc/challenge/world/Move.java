package icpc.challenge.world;

import java.awt.Point;
import java.io.Serializable;

/**
 * A team's move: one action, with its destination where it needs one, for each of its four
 * children.
 */
public class Move implements Serializable {
	/** Names of the actions; action 0 is idle. */
	public static final String[] actionNames = { "idle", "crouch", "stand", "run", "crawl",
			"pickup", "drop", "throw" };

	/** Whether each action takes a destination. */
	public static final boolean[] requiresDest = { false, false, false, true, true, true, true,
			true };

	/** Action of each child. */
	public int[] action = new int[4];

	/** Destination of each child's action, where it needs one. */
	public Point[] dest = new Point[4];
}
