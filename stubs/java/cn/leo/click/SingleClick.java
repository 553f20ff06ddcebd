// Stand-in for the cn.leo.click single-click library (no registry serves it): the marker annotation
// for click methods whose repeated taps are dropped by SingleClickAspect.
package cn.leo.click;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
}
