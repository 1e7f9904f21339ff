package icpc.challenge.world;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The state of a match: the scores, the 31x31 field and the children on it.
 */
public class World implements Serializable {
	/** Names of what a child can hold: nothing, a small, a medium or a large snowball. */
	public static final String[] holdingNames = { "empty", "small", "medium", "large" };

	/** The largest holding, a large snowball. */
	public static final int HOLD_L = 3;

	/** Score of each team. */
	public int[] score = new int[2];

	/** Snow height of each cell, 0-9, or -1 where there is no cell. */
	public int[][] height = new int[31][31];

	/** What stands on each cell, 0-25; 0 is open snow. */
	public int[][] ground = new int[31][31];

	/** The children, 0-3 of team 0 and 4-7 of team 1. */
	public List<Child> cList = new ArrayList<Child>();
}
