/*
 * Checks that a world and a move survive three trips: the text coding, a built-in player's output,
 * and Java serialization of protocol messages. Each test builds the same fixture world and checks
 * its unusual values on the far side. These include a raised and marked cell, a missing cell, a
 * crouched child holding a large snowball and a child out of play.
 */
package icpc.challenge.link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import icpc.challenge.builtin.DoNothingPlayer;
import icpc.challenge.world.Child;
import icpc.challenge.world.Move;
import icpc.challenge.world.World;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Scanner;

import org.junit.Test;

public class LinkTest {
	private static World world() {
		World world = new World();
		world.score[1] = 3;
		world.height[2][5] = 9;
		world.ground[2][5] = 2;
		world.height[0][30] = -1;
		// Children 0-3 are team 0 and 4-7 are team 1. Child i stands at (i, 30-i), so child 1 is
		// at (1,29) and child 7 at (7,23).
		for (int i = 0; i < 8; i++) {
			Child c = new Child();
			c.color = i / 4;
			c.pos = new Point(i, 30 - i);
			world.cList.add(c);
		}
		world.cList.get(1).standing = false;
		world.cList.get(1).holding = World.HOLD_L;
		// Child 6 is taken out of play by a negative x.
		world.cList.get(6).pos.x = -1;
		return world;
	}

	@Test
	public void worldAndMoveGoThroughText() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TextCoder.encodeWorld(new PrintStream(out), world());
		World back = new World();
		TextCoder.decodeWorld(new Scanner(out.toString()), back);
		assertEquals(3, back.score[1]);
		assertEquals(9, back.height[2][5]);
		assertEquals(2, back.ground[2][5]);
		assertEquals(-1, back.height[0][30]);
		assertEquals(new Point(1, 29), back.cList.get(1).pos);
		assertFalse(back.cList.get(1).standing);
		assertEquals(World.HOLD_L, back.cList.get(1).holding);
		assertEquals(-1, back.cList.get(6).pos.x);
		assertEquals(1, back.cList.get(7).color);

		Move move = new Move();
		move.action[0] = 7;
		move.dest[0] = new Point(4, 5);
		move.action[1] = 1;
		out.reset();
		TextCoder.encodeMove(new PrintStream(out), move);
		// One line per child, in order, with the destination as two numbers after actions that
		// take one; children left unset encode as idle.
		assertEquals("throw 4 5\ncrouch\nidle\nidle\n", out.toString());
		Move read = new Move();
		TextCoder.decodeMove(new Scanner(out.toString()), read);
		assertArrayEquals(move.action, read.action);
		// Children without a destination must have null there both before and after.
		assertArrayEquals(move.dest, read.dest);
	}

	@Test
	public void doNothingPlayerIdlesEveryTurn() {
		DoNothingPlayer player = new DoNothingPlayer();
		Move first = player.chooseMove(world());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TextCoder.encodeMove(new PrintStream(out), first);
		assertEquals("idle\nidle\nidle\nidle\n", out.toString());
		// The player returns the very same Move object on each call, whatever the world.
		assertSame(first, player.chooseMove(new World()));
	}

	@Test
	public void messagesSerializeWithTheirWorldAndMove() throws Exception {
		Protocol.SnapshotMessage snapshot = new Protocol.SnapshotMessage();
		snapshot.stime = 1.5;
		snapshot.world = world();
		Protocol.MoveMessage moveMessage = new Protocol.MoveMessage();
		moveMessage.move = new Move();
		moveMessage.move.action[2] = 3;
		moveMessage.move.dest[2] = new Point(8, 9);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(snapshot);
		out.writeObject(moveMessage);
		out.close();
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		Protocol.SnapshotMessage s = (Protocol.SnapshotMessage) in.readObject();
		// Delta 0: the time must come back exact.
		assertEquals(1.5, s.stime, 0);
		assertEquals(9, s.world.height[2][5]);
		// Child 7 of the fixture sits at (7, 23).
		assertEquals(new Point(7, 23), s.world.cList.get(7).pos);
		Protocol.MoveMessage m = (Protocol.MoveMessage) in.readObject();
		assertEquals(new Point(8, 9), m.move.dest[2]);
	}
}
