// Stand-in for androidx.annotation.Nullable under the shrunk name the code imports: a plain marker.
package annotation;

public @interface Nullable {
}
