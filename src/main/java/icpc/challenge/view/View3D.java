package icpc.challenge.view;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * The simple view with the field raised: each cell a block whose top stands at its snow height,
 * seen from above at a slant.
 */
public class View3D extends SimpleView {
    public View3D() {
        super(1.0);
    }

    /** Screen point of the field point (x, y) at height h. */
    private Point2D.Double point(double x, double y, double h) {
        return new Point2D.Double((31 + x - y) * cell / 2, (6 + (x + y) * 0.375 - h / 3) * cell);
    }

    /** On top of the cell under the point. */
    protected Point2D.Double project(double x, double y) {
        int h = world.height[Math.min(30, Math.max(0, (int) x))][Math.min(30, Math.max(0, (int) y))];
        return point(x, y, Math.max(0, h));
    }

    /** A block from below the field up to the cell's height; called back to front. */
    protected void drawCell(Graphics2D g, int x, int y) {
        int h = world.height[x][y];
        if (h < 0)
            return;
        g.setColor(snow(h, 0.3));
        g.fill(face(point(x + 1, y, h), point(x + 1, y + 1, h), point(x + 1, y + 1, -1), point(x + 1, y, -1)));
        g.setColor(snow(h, 0.45));
        g.fill(face(point(x, y + 1, h), point(x + 1, y + 1, h), point(x + 1, y + 1, -1), point(x, y + 1, -1)));
        g.setColor(snow(h, 0));
        g.fill(face(point(x, y, h), point(x + 1, y, h), point(x + 1, y + 1, h), point(x, y + 1, h)));
    }

    private static Path2D.Double face(Point2D.Double... corners) {
        Path2D.Double face = new Path2D.Double();
        face.moveTo(corners[0].x, corners[0].y);
        for (Point2D.Double p : corners)
            face.lineTo(p.x, p.y);
        face.closePath();
        return face;
    }
}
