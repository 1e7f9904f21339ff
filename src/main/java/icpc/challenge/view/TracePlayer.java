/*
 * Replays a recorded trace on a chosen view: command-line options pick the view, the input and the
 * playback speed, then a loop reads keyword-led records and hands each one's fields to the
 * matching view call. One World object is kept for the whole run; snapshot records fill it
 * completely and snap records change only its scores before it is passed on. Reading stops at the
 * token end, an unknown keyword is skipped as a single token, and any read or parse failure ends
 * playback with the error printed.
 */
package icpc.challenge.view;

import icpc.challenge.link.TextCoder;
import icpc.challenge.world.Move;
import icpc.challenge.world.World;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Scanner;

/**
 * A utility which plays back a trace file according to the API defined in {@link icpc.challenge.world.AbstractView}.
 */
public class TracePlayer {
        
    /**
     * Prints an optional reason and the accepted options, then ends the process with status -1, so
     * no caller continues past it.
     */
    private static void usage(String s) {
        if (s!=null) {
            System.err.println(s);
        }
        System.err.println("usage: TracePlayer");
        System.err.println("  [-trace <trace file>]");
        System.err.println("  [-view simple]");
        System.err.println("  [-view simple80]");
        System.err.println("  [-view simple60]");
        System.err.println("  [-view 3D]");
        
        System.err.println("  [-speed <multiplier>]");
        System.exit(-1);
    }
    
    public static void main(String[] args) {
        InputStream inputTrace = System.in;
        double playbackSpeed = 1;
        InteractiveView view = null;
        
        try {
            // Scan through the arguments
            for (int i = 0; i < args.length; ) {
                int consumed = 0;
                
                //***************************************************************
                // View Option
                if (args[i].equals("-view") && i+1<args.length) {
                    // A second -view anywhere on the command line ends with the usage message
                    // instead of replacing the first view.
                    if (args[i+1].equals("simple")) {
                        if (view!=null) usage("Only one view permitted");
                        view = new SimpleView(1.0);
                        consumed = 2;
                    }
                    if (args[i+1].equals("simple80")) {
                        if (view!=null) usage("Only one view permitted");
                        view = new SimpleView(0.8);
                        consumed = 2;
                    }
                    if (args[i+1].equals("simple60")) {
                        if (view!=null) usage("Only one view permitted");
                        view = new SimpleView(0.6);
                        consumed = 2;
                    }
                    if (args[i+1].equals("3D")) {
                        if (view!=null) usage("Only one view permitted");
                        view = new View3D();
                        consumed = 2;
                    }
                }
                
                //***************************************************************
                // Trace file
                if (args[i].equals("-trace") && i+1<args.length) {
                    // Without this option the trace is read from standard input.
                    inputTrace = new FileInputStream(args[i+1]);
                    consumed = 2;
                }
                
                //***************************************************************
                // Playback speed
                if (args[i].equals("-speed") && i+1<args.length) {
                    playbackSpeed = Double.valueOf(args[i+1]);
                    consumed = 2;
                }
                
                //***************************************************************
                if (consumed==0) {
                    usage(null);
                }
                i += consumed;
            }
            
        } catch (Exception e) {
            // An unreadable trace file or a speed that is not a number lands here and also ends in
            // the usage message.
            System.err.println(e);
            usage(null);
        }
        
        // With no -view given, the full-size simple view is used.
        if (view==null) {
            view = new SimpleView(1);
        }
        view.setPlaySpeed(playbackSpeed);
        view.ready();
        
        try {
            final World world = new World();
            Scanner scanner = new Scanner(inputTrace);
            
            while (true) {
                
                // next throws once input runs out without an end token, and that is caught below.
                String token = scanner.next();
                if ("end".equals(token)) {
                    break;
                }
                // Later nextDouble and nextInt calls parse numbers by this locale's rules, such as
                // its decimal separator; records read before it are not affected.
                if  (token.equals("locale")) {
                    String language = scanner.next();
                    String country  = scanner.next();
                    Locale locale  = new Locale(language,country);
                    scanner.useLocale(locale);
                }
                if (token.equals("snapshot")) {
                    // A full world is decoded into the shared World and reported at time 0.
                    TextCoder.decodeWorld(scanner, world);
                    view.snapshot(0, world);
                }
                if (token.equals("snap")) {
                    double time  = scanner.nextDouble();
                    // Only the two scores change here; the rest of the world stays as the last
                    // snapshot left it.
                    world.score[0] = scanner.nextInt();
                    world.score[1] = scanner.nextInt();
                    view.snapshot(time, world);
                }
                if (token.equals("moveReport")) {
                    double time  = scanner.nextDouble();
                    // Fresh Move objects are made for each record, decoded in the order old then
                    // new.
                    Move oldMove = new Move();
                    Move newMove = new Move();
                    TextCoder.decodeMove(scanner,oldMove);
                    TextCoder.decodeMove(scanner,newMove);
                    view.moveReport(time,oldMove,newMove);
                }
                if (token.equals("moveChild")) {
                    // Child positions are read as ints, while the snowball positions in the next
                    // record are doubles.
                    double start  = scanner.nextDouble();
                    double end  = scanner.nextDouble();
                    int who  = scanner.nextInt();
                    Point from = new Point();
                    from.x  = scanner.nextInt();
                    from.y  = scanner.nextInt();
                    Point to = new Point();
                    to.x  = scanner.nextInt();
                    to.y  = scanner.nextInt();
                    view.moveChild(start, end, who, from, to);
                }
                if (token.equals("moveSnowball")) {
                    double start  = scanner.nextDouble();
                    double end  = scanner.nextDouble();
                    double fromX  = scanner.nextDouble();
                    double fromY  = scanner.nextDouble();
                    Point2D.Double from = new Point2D.Double(fromX, fromY);
                    double toX  = scanner.nextDouble();
                    double toY  = scanner.nextDouble();
                    Point2D.Double to = new Point2D.Double(toX, toY);
                    view.moveSnowball(start, end, from, to);
                }
                if (token.equals("snowballHit")) {
                    double time  = scanner.nextDouble();
                    Point at = new Point();
                    at.x  = scanner.nextInt();
                    at.y  = scanner.nextInt();
                    view.snowballHit(time,at);
                }
                if (token.equals("snowballSkid")) {
                    double time  = scanner.nextDouble();
                    Point at = new Point();
                    at.x  = scanner.nextInt();
                    at.y  = scanner.nextInt();
                    double skidX  = scanner.nextDouble();
                    double skidY  = scanner.nextDouble();
                    view.snowballSkid(time,at,new Point2D.Double(skidX, skidY));
                }
                if (token.equals("snowballSmash")) {
                    double time  = scanner.nextDouble();
                    Point at = new Point();
                    at.x  = scanner.nextInt();
                    at.y  = scanner.nextInt();
                    view.snowballSmash(time,at);
                }
                if (token.equals("mapChange")) {
                    double time  = scanner.nextDouble();
                    int x  = scanner.nextInt();
                    int y  = scanner.nextInt();
                    int height  = scanner.nextInt();
                    int ground  = scanner.nextInt();
                    view.mapChange(time,x,y,height,ground);
                }
                if (token.equals("childChange")) {
                    double time  = scanner.nextDouble();
                    int who  = scanner.nextInt();
                    // Only the value 1 means active; any other integer reads as inactive.
                    boolean active  = scanner.nextInt()==1;
                    int x  = scanner.nextInt();
                    int y  = scanner.nextInt();
                    view.childChange(time,who,active,x,y);
                }
                if (token.equals("alert")) {
                    double time  = scanner.nextDouble();
                    int who  = scanner.nextInt();
                    view.alert(time,who);
                }
            }
        } catch (Exception e) {
            // Errors end playback but not the process; the stack trace follows the one-line
            // message.
            System.err.println(e);
            e.printStackTrace();
        }

    }
}
