/*
 * Plays a match trace in a Swing window. Each view event blocks its calling thread until its trace
 * time comes, then updates, under the object lock, the view's own copy of the world and its lists
 * of sliding and fading items. A Swing timer repaints every 40 ms, and the paint, also under the
 * lock, draws the field, children slid between cells by the current clock, snowballs in flight,
 * short-lived marks and a status line. The first snapshot must arrive before any move, map or
 * child event, since those write into the copied world. project and drawCell are the hooks a
 * raised view overrides.
 */
package icpc.challenge.view;

import icpc.challenge.world.Child;
import icpc.challenge.world.Move;
import icpc.challenge.world.World;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.KeyListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A window showing the field from above, one square a cell.
 */
public class SimpleView implements InteractiveView {
    /** Kinds of Shown: the marks are their Audio clips. */
    private static final int HIT = Audio.HIT, SKID = Audio.SKID, SMASH = Audio.SMASH, FLIGHT = -1;

    /** Something shown from start to end: a snowball in flight, or the mark a snowball left. */
    private static class Shown {
        /**
         * Trace times over which the item is drawn; paint drops it once end has passed.
         */
        double start, end;
        int kind;
        /**
         * For a flight, the start and end points. For a mark, from is the cell centre and to is
         * the skid point, null for hits and smashes.
         */
        Point2D.Double from, to;

        Shown(double start, double end, int kind, Point2D.Double from, Point2D.Double to) {
            this.start = start;
            this.end = end;
            this.kind = kind;
            this.from = from;
            this.to = to;
        }
    }

    /** Pixels a cell. */
    protected final int cell;
    /** The view's own copy of the field and children, from the first snapshot. */
    protected World world;
    /**
     * Team names for the title and the alert text, index 0 red and 1 blue.
     */
    private String[] names = { "Red", "Blue" };
    /**
     * Trace seconds per real second; at 20, a 10 s trace plays in 0.5 s.
     */
    private double speed = 1;
    /**
     * Set by ready(); the trace clock reads zero there.
     */
    private long startNanos;
    /**
     * Per child (0-7), the cell it is sliding from and the trace times of the slide; moveFrom is
     * null when the child is not sliding.
     */
    private Point[] moveFrom = new Point[8];
    private double[] moveStart = new double[8], moveEnd = new double[8];
    /**
     * Flights and marks still on screen. Event threads add to it and paint prunes it, so it is
     * touched only under the lock.
     */
    private List<Shown> shown = new ArrayList<Shown>();
    private String moveText = "";
    /**
     * Far enough in the past that no alert shows at start, since an alert shows only while now <
     * alertTime + 1.
     */
    private double alertTime = -10;
    private int alertWho;
    private JFrame frame = new JFrame();

    public SimpleView(double scale) {
        // At scale 1 a cell is 24 pixels, so the panel is 744 by 764.
        cell = (int) Math.round(24 * scale);
        JPanel panel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                paintView((Graphics2D) g);
            }
        };
        panel.setBackground(Color.BLACK);
        // 31 cells each way, plus a 20-pixel strip for the status line drawn at 31 * cell + 15.
        panel.setPreferredSize(new Dimension(31 * cell, 31 * cell + 20));
        frame.add(panel);
        frame.pack();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle();
        // Repaints about 25 times a second, so slides and flights animate between events.
        new Timer(40, e -> panel.repaint()).start();
    }

    /** Screen point of the field point (x, y), in cell units. */
    protected Point2D.Double project(double x, double y) {
        return new Point2D.Double(x * cell, y * cell);
    }

    /** Draws cell (x, y) where it has a height; the window is black where it has none. */
    protected void drawCell(Graphics2D g, int x, int y) {
        // Cells with height -1 are left unpainted and show the black background.
        if (world.height[x][y] >= 0) {
            g.setColor(snow(world.height[x][y], 0));
            g.fillRect(x * cell, y * cell, cell, cell);
        }
    }

    /** The colour of snow at that height, darker by dark (0 to 1). */
    protected static Color snow(int height, double dark) {
        // Height 0 gives 147 and height 9 gives 255; dark 0.3 on height 9 gives 178. Blue is 20
        // brighter, capped at 255.
        int v = (int) ((147 + 12 * height) * (1 - dark));
        return new Color(v, v, Math.min(255, v + 20));
    }

    /**
     * Runs on the Swing thread and takes the same lock as the event methods, so it never sees a
     * half-applied event.
     */
    private synchronized void paintView(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setFont(g.getFont().deriveFont(cell * 0.6f));
        double now = now();
        if (world != null) {
            for (int x = 0; x < 31; x++)
                for (int y = 0; y < 31; y++) {
                    drawCell(g, x, y);
                    // The ground value is shown as a letter counted from a, so ground 2 shows c.
                    if (world.ground[x][y] > 0) {
                        g.setColor(Color.DARK_GRAY);
                        text(g, "" + (char) ('a' + world.ground[x][y]), project(x + 0.5, y + 0.5));
                    }
                }
            for (int i = 0; i < world.cList.size(); i++) {
                Child c = world.cList.get(i);
                // Children out of play have x below zero and are not drawn.
                if (c.pos.x < 0)
                    continue;
                Point2D.Double p = new Point2D.Double(c.pos.x, c.pos.y);
                // While sliding, the child is drawn a fraction of the way from its old cell to
                // pos, which already holds the destination. With start 2, end 3 and now 2.25, a
                // slide from (4,5) to (5,5) draws it at (4.25,5).
                if (moveFrom[i] != null && now < moveEnd[i])
                    p = along(moveFrom[i], c.pos, (now - moveStart[i]) / (moveEnd[i] - moveStart[i]));
                // Children sit on whole cells, so adding half a cell centres them.
                p = project(p.x + 0.5, p.y + 0.5);
                g.setColor(c.color == 0 ? Color.RED : Color.BLUE);
                // Crouched children are drawn smaller.
                g.fill(disc(p, cell * (c.standing ? 0.4 : 0.28)));
                if (c.holding > 0) {
                    g.setColor(Color.WHITE);
                    // First letter of the held snowball's name: s, m or l.
                    text(g, World.holdingNames[c.holding].substring(0, 1), p);
                }
            }
        }
        // Items whose end has passed are dropped before drawing, so marks last their half second
        // and flights vanish on landing.
        shown.removeIf(s -> s.end < now);
        g.setStroke(new BasicStroke(cell / 10f));
        for (Shown s : shown) {
            if (s.kind == FLIGHT) {
                Point2D.Double p = along(s.from, s.to, (now - s.start) / (s.end - s.start));
                // Snowball points are already in cell units, so no half-cell offset is added.
                p = project(p.x, p.y);
                g.setColor(Color.WHITE);
                g.fill(disc(p, cell * 0.2));
                g.setColor(Color.BLACK);
                g.draw(disc(p, cell * 0.2));
            } else {
                Point2D.Double p = project(s.from.x, s.from.y);
                g.setColor(s.kind == HIT ? Color.ORANGE : s.kind == SKID ? Color.YELLOW : Color.DARK_GRAY);
                g.draw(disc(p, cell * 0.5));
                // A skid also draws a line from the cell centre to where the snowball skidded.
                if (s.kind == SKID)
                    g.draw(new Line2D.Double(p, project(s.to.x, s.to.y)));
            }
        }
        g.setColor(Color.WHITE);
        g.setFont(g.getFont().deriveFont(14f));
        // The alert shows for one trace second after it is raised.
        String alert = now < alertTime + 1 ? "   alert: " + names[alertWho] : "";
        g.drawString(String.format("%.1f   %s%s", now, moveText, alert), 4, 31 * cell + 15);
    }

    private static Ellipse2D.Double disc(Point2D.Double p, double r) {
        return new Ellipse2D.Double(p.x - r, p.y - r, 2 * r, 2 * r);
    }

    private static void text(Graphics2D g, String s, Point2D.Double p) {
        // Centres the text on p: shifted left by half its width and lowered by part of the ascent.
        g.drawString(s, (float) p.x - g.getFontMetrics().stringWidth(s) / 2f,
                (float) p.y + g.getFontMetrics().getAscent() / 2.5f);
    }

    /** The point a fraction t of the way from a to b. */
    private static Point2D.Double along(Point2D a, Point2D b, double t) {
        return new Point2D.Double(a.getX() + t * (b.getX() - a.getX()), a.getY() + t * (b.getY() - a.getY()));
    }

    private double now() {
        // Trace time is real seconds since ready(), times the play speed.
        return (System.nanoTime() - startNanos) / 1e9 * speed;
    }

    /** Returns when the trace time comes, then the caller changes what is shown. */
    private void waitUntil(double time) {
        double now;
        // The loop covers sleeps that end early; interrupts are ignored and the wait goes on. At
        // speed 20, a gap of 1 trace second sleeps 50 ms.
        while ((now = now()) < time) {
            try {
                Thread.sleep((long) Math.ceil((time - now) / speed * 1000));
            } catch (InterruptedException e) {
            }
        }
    }

    private void play(int clip, int priority) {
        // No sound is played when there is no audio player.
        ClipPlayer player = Audio.getPlayer();
        if (player != null)
            player.play(clip, priority);
    }

    private void setTitle() {
        // Before the first snapshot, both scores show as zero.
        int[] score = world == null ? new int[2] : world.score;
        frame.setTitle(names[0] + " " + score[0] + " : " + score[1] + " " + names[1]);
    }

    public void addKeyListener(KeyListener kl) {
        frame.addKeyListener(kl);
    }

    public void setPlaySpeed(double v) {
        speed = v;
    }

    public synchronized void setNames(String name0, String name1) {
        names = new String[] { name0, name1 };
        setTitle();
    }

    public void ready() {
        startNanos = System.nanoTime();
        frame.setVisible(true);
    }

    public void snapshot(double time, World w) {
        // The wait happens outside the lock, so painting goes on meanwhile.
        waitUntil(time);
        synchronized (this) {
            // Only the first snapshot copies the world, through a serialization round trip, so the
            // view's later edits never touch the caller's world; later snapshots bring only
            // scores.
            if (world == null) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    new ObjectOutputStream(bytes).writeObject(w);
                    world = (World) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Cloned, so later changes to the caller's score array do not show until the next
            // snapshot.
            world.score = w.score.clone();
            setTitle();
        }
    }

    public void moveReport(double time, Move oldMove, Move newMove) {
        waitUntil(time);
        String text = "";
        // One entry per child; the destination follows only for actions that take one, so a throw
        // to (4,5) gives throw 4,5.
        for (int i = 0; i < 4; i++) {
            text += " " + Move.actionNames[newMove.action[i]];
            if (Move.requiresDest[newMove.action[i]])
                text += " " + newMove.dest[i].x + "," + newMove.dest[i].y;
        }
        synchronized (this) {
            // Only the assignment needs the lock; the text is built outside it.
            moveText = "move:" + text;
        }
    }

    public void moveChild(double start, double end, int who, Point from, Point to) {
        waitUntil(start);
        synchronized (this) {
            moveFrom[who] = from;
            moveStart[who] = start;
            moveEnd[who] = end;
            // pos takes the destination at once, and paint slides the child there from moveFrom
            // until end.
            world.cList.get(who).pos = to;
        }
    }

    public void moveSnowball(double start, double end, Point2D.Double from, Point2D.Double to) {
        waitUntil(start);
        synchronized (this) {
            shown.add(new Shown(start, end, FLIGHT, from, to));
        }
    }

    private void mark(double time, int kind, Point at, Point2D.Double to) {
        waitUntil(time);
        synchronized (this) {
            // The mark sits at the centre of the cell and lasts half a trace second.
            shown.add(new Shown(time, time + 0.5, kind, new Point2D.Double(at.x + 0.5, at.y + 0.5), to));
        }
        // The clip is the mark's kind, played with priority 1; an alert uses 2.
        play(kind, 1);
    }

    public void snowballHit(double time, Point at) {
        mark(time, HIT, at, null);
    }

    public void snowballSkid(double time, Point at, Point2D.Double skid) {
        mark(time, SKID, at, skid);
    }

    public void snowballSmash(double time, Point at) {
        mark(time, SMASH, at, null);
    }

    public void mapChange(double time, int x, int y, int height, int ground) {
        waitUntil(time);
        synchronized (this) {
            world.height[x][y] = height;
            world.ground[x][y] = ground;
        }
    }

    public void childChange(double time, int who, boolean active, int x, int y) {
        waitUntil(time);
        synchronized (this) {
            // Clearing the slide makes the child appear at its new cell at once instead of sliding
            // there.
            moveFrom[who] = null;
            // Leaving play sets x to -1, which paint skips.
            world.cList.get(who).pos = active ? new Point(x, y) : new Point(-1, -1);
        }
    }

    public void alert(double time, int who) {
        waitUntil(time);
        synchronized (this) {
            alertTime = time;
            alertWho = who;
        }
        play(Audio.ALERT, 2);
    }
}
