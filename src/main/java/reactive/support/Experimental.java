package reactive.support;

/**
 * Marks an element as experimental.
 */
public @interface Experimental {

}
