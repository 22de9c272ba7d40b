// Stand-in for the Pangle ad SDK's non-null annotation (annotations.NonNullable): not served here; a plain marker.
package annotations;

public @interface NonNullable {
}
