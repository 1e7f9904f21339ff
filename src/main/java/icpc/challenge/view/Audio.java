package icpc.challenge.view;

public class Audio {
    private static boolean initialized = false;
    private static ClipPlayer clipPlayer = null;
    
    /**
     * Static synchronized, so concurrent callers serialize on the Audio class.
     */
    public static synchronized ClipPlayer getPlayer() {
        return null;
    }
}
