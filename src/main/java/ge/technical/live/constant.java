package ge.technical.live;

/**
 * Static, so the flag lives as long as the process; tests reset it before each case.
 */
public class constant {
    // True from the floating widget's start until its service is destroyed.
    public static boolean isRun;
}
