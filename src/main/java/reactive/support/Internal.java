package reactive.support;

/**
 * Indicates that the annotated element is not part of the public API.
 */
public @interface Internal {

}
