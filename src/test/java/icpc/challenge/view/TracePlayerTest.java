/*
 * Runs the trace player end to end on the sample trace with each view. It then checks the window
 * title, one pixel of the window, the exit on a bad option and the clip count.
 */
package icpc.challenge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class TracePlayerTest {
    /** Plays the sample trace (10 s long) at 20 times its speed; returns the pixel that is the middle of cell (15, 3) in the simple view. */
    private int play(String view) {
        long start = System.nanoTime();
        TracePlayer.main(new String[] { "-view", view, "-speed", "20", "-trace", "examples/sample.trace" });
        // 10 trace seconds at speed 20 take at least 0.5 s of real time, so main returns only
        // after the trace has played.
        assertTrue(System.nanoTime() - start >= 500_000_000L);
        // The newest frame is the one this run opened, since earlier ones are disposed after each
        // test.
        JFrame frame = (JFrame) Frame.getFrames()[Frame.getFrames().length - 1];
        assertEquals("Red 2 : 1 Blue", frame.getTitle());
        // 744 by 764 is the simple view's panel at 24 pixels a cell.
        BufferedImage image = new BufferedImage(744, 764, BufferedImage.TYPE_INT_RGB);
        frame.getContentPane().paint(image.getGraphics());
        // Alpha is masked off, so black reads as 0.
        return image.getRGB(15 * 24 + 12, 3 * 24 + 12) & 0xffffff;
    }

    @After
    public void closeWindows() {
        // Disposing every frame keeps the next test's newest-frame lookup on its own window.
        for (Frame frame : Frame.getFrames())
            frame.dispose();
    }

    @Test
    public void simpleViewPlaysTraceInTime() {
        assertNotEquals(0, play("simple"));
    }

    @Test
    public void view3DRaisesTheField() {
        // The test expects black there, as the raised view draws the field at a slant.
        assertEquals(0, play("3D"));
    }

    @Test
    public void wrongOptionExitsWithUsage() throws Exception {
        // Runs in a separate JVM, so its exit status can be read without ending the test run.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), TracePlayer.class.getName(), "-bogus").start();
        assertEquals(255, p.waitFor());
        assertTrue(new String(p.getErrorStream().readAllBytes()).contains("usage: TracePlayer"));
    }

    @Test
    public void audioLoadsFourClips() {
        assertEquals(4, Audio.getPlayer().clipData.length);
    }
}
