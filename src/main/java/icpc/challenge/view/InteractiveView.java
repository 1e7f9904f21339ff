package icpc.challenge.view;

import icpc.challenge.world.AbstractView;

import java.awt.event.KeyListener;

/**
 * @invisible
 */
public interface InteractiveView extends AbstractView {
    /** Add a key listener */
    public void addKeyListener(KeyListener kl);
    /** Set the playback speed */
    public void setPlaySpeed(double v);
    /** Set the names of the competitors */
    public void setNames(String name0, String name1);
}
