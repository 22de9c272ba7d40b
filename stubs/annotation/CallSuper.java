// Stand-in for androidx.annotation.CallSuper under the shrunk name the code imports: a plain marker.
package annotation;

public @interface CallSuper {
}
