package icpc.challenge.world;

import java.awt.Point;
import java.io.Serializable;

/**
 * One child on the field.
 */
public class Child implements Serializable {
	/** Cell of the child; x < 0 when it is not in play. */
	public Point pos = new Point();

	/** Team of the child, 0 or 1. */
	public int color;

	/** False while the child is crouched. */
	public boolean standing = true;

	/** What the child holds, an index into World.holdingNames. */
	public int holding = 0;

	/** Turns left until a dazed child can act again. */
	public int dazeCountdown;
}
