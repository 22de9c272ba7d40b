// Stand-in for androidx.annotation.UiThread under the shrunk name the code imports: a plain marker.
package annotation;

public @interface UiThread {
}
