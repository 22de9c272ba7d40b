/*
 * Enumerates six backpressure modes as plain constants without behavior.
 */
package reactive.support;

public enum BackpressureMode {

    PASS_THROUGH,

    FULL,

    SPECIAL,

    UNBOUNDED_IN,

    ERROR,

    NONE
}
