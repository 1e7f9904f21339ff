package icpc.challenge.world;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * What a view of a match is told. Times are trace times: seconds since ready(), times the play
 * speed; each call is shown when its time comes. Cells and points are in cell units.
 */
public interface AbstractView {
	/** The view is set up: its window opens and its clock starts at 0. */
	public void ready();

	/** The scores; the first snapshot also gives the field and the children, which the view copies. */
	public void snapshot(double time, World world);

	/** A player's move changed from oldMove to newMove. */
	public void moveReport(double time, Move oldMove, Move newMove);

	/** Child who (0-7) goes from cell from to cell to between start and end. */
	public void moveChild(double start, double end, int who, Point from, Point to);

	/** A snowball flies from one point to another between start and end. */
	public void moveSnowball(double start, double end, Point2D.Double from, Point2D.Double to);

	/** A snowball hits the child at cell at. */
	public void snowballHit(double time, Point at);

	/** A snowball glances off at cell at and skids to the point skid. */
	public void snowballSkid(double time, Point at, Point2D.Double skid);

	/** A snowball smashes on cell at. */
	public void snowballSmash(double time, Point at);

	/** Cell (x, y) takes that snow height and ground. */
	public void mapChange(double time, int x, int y, int height, int ground);

	/** Child who comes into play at cell (x, y), or leaves play when not active. */
	public void childChange(double time, int who, boolean active, int x, int y);

	/** Team who (0 or 1) needs the viewer's attention. */
	public void alert(double time, int who);
}
