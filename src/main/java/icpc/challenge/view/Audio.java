package icpc.challenge.view;

public class Audio {
    private static boolean initialized = false;
    private static ClipPlayer clipPlayer = null;

    /** Clip numbers for ClipPlayer.play. */
    public static final int HIT = 0, SKID = 1, SMASH = 2, ALERT = 3;
    
    /**
     * Static synchronized, so concurrent callers serialize on the Audio class.
     */
    public static synchronized ClipPlayer getPlayer() {
        // Created once; where no sound line can be had it stays null and is not tried again.
        if (!initialized) {
            initialized = true;
            try {
                clipPlayer = new ClipPlayer(new String[] { "hit.wav", "skid.wav", "smash.wav", "alert.wav" }, 2);
            } catch (Exception e) {
                System.err.println("no sound: " + e);
            }
        }
        return clipPlayer;
    }
}
