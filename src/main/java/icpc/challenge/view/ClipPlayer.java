/*
 * Plays short sound clips on a fixed pool of audio output lines, each fed by its own daemon
 * thread. The constructor reads every clip fully into memory and opens all lines with the format
 * of the first clip. play hands a clip to the line whose current priority is lowest and below the
 * requested one, and that line's thread cuts off any clip it is playing and starts the new one. A
 * line that finishes with nothing queued drops back to priority 0, which marks it idle.
 */
package icpc.challenge.view;

import java.io.IOException;
import java.util.ArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

public class ClipPlayer {
    byte[][] clipData;
    LineHandler[] handler;
    
    class LineHandler implements Runnable {
        SourceDataLine line;
        /**
         * nextClip is -1 while nothing is queued and currentPriority is 0 while the line is idle;
         * both are read and written under this handler's monitor.
         */
        int nextClip = -1, currentPriority = 0;
        volatile int interrupted = 0;
        
        public LineHandler(AudioFormat format) throws  LineUnavailableException {
            line = AudioSystem.getSourceDataLine(format);
            line.open(format);
            line.start();
            Thread thread = new Thread(this);
            thread.setDaemon(true);
            thread.start();
        }
        
        public void run() {
            while (true) {
                int index = -1;
                synchronized (this) {
                    while (nextClip < 0) {
                        try {
                            wait();
                        } catch (InterruptedException e) {}
                    }
                    index = nextClip;
                    nextClip = -1;
                    interrupted = 0;
                }
                int at = 0, length = clipData[index].length;
                // interrupted is read before each chunk, so a new play stops the current clip
                // within at most 2048 more bytes; write may accept fewer bytes than asked, which
                // is why at advances by the returned count.
                while (interrupted == 0 && at < length) {
                    int maxWrite = 2048;
                    if (at+maxWrite > length) {
                        maxWrite = length - at;
                    }
                    at += line.write(clipData[index], at, maxWrite);
                }
                if (interrupted == 0) {
                    line.drain();
                } else {
                    // Stopping and flushing throws away the buffered audio of the cut-off clip, so
                    // the next clip is heard at once rather than after the old tail.
                    line.stop();
                    line.flush();
                    line.start();
                }
                synchronized (this) {
                    // A play that arrived during playback already set the priority of its queued
                    // clip, so that priority is kept; only an empty queue returns the line to
                    // idle.
                    if (nextClip < 0) {
                        currentPriority = 0;
                    }
                }
            }
        }
        
        public synchronized void play(int clipNumber, int priority) {
            // Only a busy line has a running clip to cut off; the flag is cleared again when the
            // thread takes nextClip.
            if (currentPriority > 0) {
                interrupted = 1;
            }
            nextClip = clipNumber;
            currentPriority = priority;
            notifyAll();
        }
        
        public synchronized int getPriority() {
            return currentPriority;
        }
    }


    public ClipPlayer(String[] clipName, int lines) throws IOException, UnsupportedAudioFileException, LineUnavailableException {
        clipData = new byte[clipName.length][];
        handler = new LineHandler[lines];
        for (int clip = 0; clip < clipName.length; clip++) {
            ArrayList<Byte> data = new ArrayList<Byte>();
            byte[] buffer = new byte[1024];
            
            AudioInputStream stream = AudioSystem.getAudioInputStream(getClass().getResourceAsStream(clipName[clip]));
            int bytesRead;
            while ((bytesRead = stream.read(buffer)) >= 0) {
                for (int i = 0; i < bytesRead; i++) {
                    data.add(buffer[i]);
                }
            }
            clipData[clip] = new byte[data.size()];
            for (int i = 0; i < data.size(); i++) {
                clipData[clip][i] = data.get(i);
            }
            
            // Handlers are created once, from the first clip's format, and every clip's bytes are
            // later written unchanged to these lines.
            if (clip == 0) {
                // Initialize all the line handlers
                for (int i = 0; i < lines; i++) {
                    handler[i] = new LineHandler(stream.getFormat());
                }
            }
            stream.close();
        }
    }
    
    public void play(int clipNumber, int priority) {
        int lowestPriority = priority;
        int lowestIndex = 0;
        for (int i = 0; i < handler.length; i++) {
            int handlerPriority = handler[i].getPriority();
            if (handlerPriority < lowestPriority) {
                lowestPriority = handlerPriority;
                lowestIndex = i;
            }
        }
        if (lowestPriority < priority) {
            handler[lowestIndex].play(clipNumber, priority);
        }
    }

}
