// Does the game's part for one turn: reads the world of the sample trace, asks DoNothingPlayer
// for its move and prints it as a player sends it back.
// Run: jshell --class-path target/classes examples/player.jsh
import icpc.challenge.builtin.DoNothingPlayer;
import icpc.challenge.link.TextCoder;
import icpc.challenge.world.World;

var scanner = new java.util.Scanner(new java.io.File("examples/sample.trace"));
scanner.next(); scanner.next(); scanner.next(); scanner.next(); // locale en US snapshot
var world = new World();
TextCoder.decodeWorld(scanner, world);
TextCoder.encodeMove(System.out, new DoNothingPlayer().chooseMove(world));
/exit
