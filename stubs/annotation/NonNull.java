// Stand-in for androidx.annotation.NonNull under the shrunk name the code imports: a plain marker.
package annotation;

public @interface NonNull {
}
