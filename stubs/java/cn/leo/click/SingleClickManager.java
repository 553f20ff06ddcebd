// Stand-in for the cn.leo.click single-click library (no registry serves it): holds the interval
// within which SingleClickAspect drops repeated clicks.
package cn.leo.click;

public final class SingleClickManager {

    /** Interval in milliseconds used until the app sets its own. */
    private static volatile int clickInterval = 500;

    private SingleClickManager() {
    }

    public static void setClickInterval(int interval) {
        clickInterval = interval;
    }

    static int getClickInterval() {
        return clickInterval;
    }
}
