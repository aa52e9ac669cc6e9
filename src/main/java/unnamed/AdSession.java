package unnamed;

/**
 * Count of the ad sessions that are open. Each start is matched by a stop.
 */
public class AdSession {
    private static int openCount;

    public static void start() {
        openCount++;
    }

    public static void stop() {
        openCount--;
    }
}
