/*
 * Groups the serializable message types sent over the link: a world snapshot with a time value, a
 * move, and a shutdown signal.
 */
package icpc.challenge.link;

import icpc.challenge.world.Move;
import icpc.challenge.world.World;

import java.io.Serializable;

public class Protocol {
	public static class Message implements Serializable {
	}

	public static class SnapshotMessage extends Message {
		public double stime;
		public World world;
	}

	public static class ShutdownMessage extends Message {
	}

	public static class MoveMessage extends Message {
		public Move move;
	}
}
