// Stand-in for the cn.leo.click single-click library (no registry serves it). The woven click code
// calls aspectOf() and aroundJoinPoint(...) directly; since nothing is woven by ajc here, the
// singleton is written by hand.
package cn.leo.click;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.Map;
import java.util.WeakHashMap;

public final class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();
    /** Key for join points that carry neither a view nor a "this" object. */
    private static final Object GLOBAL = new Object();

    /** Time of the last accepted click per clicked view (or per clicked object, see keyOf). */
    private final Map<Object, Long> lastClicks = new WeakHashMap<>();

    private SingleClickAspect() {
    }

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Runs the click body only if the last accepted click on the same target lies more than the
     * interval (SingleClickManager) back; otherwise the click is dropped.
     */
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object key = keyOf(joinPoint);
        long now = SystemClock.elapsedRealtime();
        long interval = SingleClickManager.getClickInterval();
        synchronized (this) {
            Long last = lastClicks.get(key);
            // A clock that went backwards (reset by a test harness) does not make a repeat.
            if (last != null && now - last >= 0 && now - last <= interval) {
                return;
            }
            lastClicks.put(key, now);
        }
        joinPoint.proceed();
    }

    /**
     * The clicked view when the join point's arguments hold one; otherwise the object whose click
     * method ran (e.g. the activity of a view-less back handler), else one global key.
     */
    private static Object keyOf(ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    return arg;
                }
            }
        }
        Object self = joinPoint.getThis();
        return self != null ? self : GLOBAL;
    }
}
