/*
 * Converts worlds and moves to and from a whitespace-separated text form, where each encode method
 * writes the same layout its paired decode method reads. A world is the two scores, then a 31 by
 * 31 grid of cells, then one line per child. A move is four action lines. Decoders fill objects
 * the caller supplies and append children rather than replacing them.
 */
package icpc.challenge.link;

import icpc.challenge.world.Child;
import icpc.challenge.world.Move;
import icpc.challenge.world.World;

import java.awt.Point;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Scanner;

public class TextCoder {
    public static void encodeWorld(PrintStream stream, World world) {
        stream.printf("%d %d\n", world.score[0], world.score[1]);
        for (int i = 0; i < 31; i++) {
            for (int j = 0; j < 31; j++) {
                if (j > 0)
                    stream.printf(" ");
                // each cell: height digit followed by ground letter, or ** if absent
                if (world.height[i][j] >= 0) {
                    stream.printf("%d", world.height[i][j]);
                    int ground = world.ground[i][j];
                    // Ground index 0 prints as 'a', 1 as 'b' and so on, and decodeWorld reverses
                    // this by subtracting 'a'.
                    stream.printf("%c", (char) ('a' + ground));
                } else
                    stream.printf("**");
            }
            stream.printf("\n");
        }
        for (int i = 0; i < world.cList.size(); i++) {
            Child c = world.cList.get(i);
            // A negative x is written as a lone *, so the decoder knows to skip the remaining
            // fields for that child.
            if (c.pos.x >= 0) {
                stream.printf("%d %d ", c.pos.x, c.pos.y);
                stream.printf("%s %s %d\n", c.standing ? "S" : "C",
                        World.holdingNames[c.holding], c.dazeCountdown);
            } else
                stream.printf("*\n");
        }
    }

    public static void decodeWorld(Scanner scanner, World world)
            throws IOException {
        world.score[0] = scanner.nextInt();
        world.score[1] = scanner.nextInt();
        // we exploit the fact that Scanner.Delimiter is whitespace
        String s;
        for (int i = 0; i < 31; i++) {
            for (int j = 0; j < 31; j++) {
                s = scanner.next();
                if (s.charAt(0) == '*') {
                    world.height[i][j] = -1;
                    world.ground[i][j] = -1;
                } else {
                    // Height must be a single digit, since only the first character is read; for
                    // example, "3c" decodes to height 3 and ground 2.
                    world.height[i][j] = s.charAt(0) - '0';
                    world.ground[i][j] = s.charAt(1) - 'a';
                }
            }
        }
        for (int i = 0; i < 8; i++) { // 8 children
            Child c = new Child();
            // The first four children read get color 0 and the rest get color 1, so list order
            // carries the team.
            c.color = (i < 4) ? 0 : 1;
            s = scanner.next(); // first = x-coord (but might be *)
            if (s.equals("*")) {
                c.pos.x = -1;
                c.pos.y = -1;
            } else {
                c.pos.x = Integer.parseInt(s);
                c.pos.y = scanner.nextInt();
                s = scanner.next();
                c.standing = s.equals("S");
                s = scanner.next();
                // Index 0 is never matched, so an unrecognized name leaves holding unchanged.
                for (int j = 1; j <= World.HOLD_L; j++)
                    if (s.equals(World.holdingNames[j]))
                        c.holding = j;
                c.dazeCountdown = scanner.nextInt();
            }
            // Children are appended, so cList must start empty to end with exactly eight entries.
            world.cList.add(c);
        }
    }

    static public void encodeMove(PrintStream stream, Move move) {
        for (int i = 0; i < 4; i++) {
            stream.printf("%s", Move.actionNames[move.action[i]]);
            // Coordinates follow only the actions flagged in requiresDest, and decodeMove checks
            // the same flag.
            if (Move.requiresDest[move.action[i]])
                stream.printf(" %d %d", move.dest[i].x, move.dest[i].y);
            stream.printf("\n");
        }
    }

    static public void decodeMove(Scanner scanner, Move move)
            throws IOException {
        String s;

        for (int i = 0; i < 4; i++) {
            s = scanner.next();
            // A token that matches no name leaves action[i] unchanged.
            for (int j = 0; j < Move.actionNames.length; j++) {
                if (s.equals(Move.actionNames[j]))
                    move.action[i] = j;
            }
            if (Move.requiresDest[move.action[i]]) {
                Point p = new Point();
                p.x = scanner.nextInt();
                p.y = scanner.nextInt();
                move.dest[i] = p;
            }
        }
    }
}
