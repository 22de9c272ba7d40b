/*
 * A documented annotation kept at runtime, placed on constructors, methods or types; its required
 * value is a string, and the string constants declared here supply the values to use.
 */
package reactive.support;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE})
public @interface SchedulerSupport {

    String NONE = "none";

    String CUSTOM = "custom";

    String COMPUTATION = "io.reactivex:computation";

    String IO = "io.reactivex:io";

    String NEW_THREAD = "io.reactivex:new-thread";

    String TRAMPOLINE = "io.reactivex:trampoline";

    @Internal
    String SINGLE = "io.reactivex:single";

    // No default is declared, so every use must supply a value.
    String value();
}
