package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifiers.ParentQualifiers;

/**
 * Limited to TYPE_USE and TYPE_PARAMETER targets, below
 * {@link TypeParamBounds} in its hierarchy.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE,ElementType.TYPE_PARAMETER})
@ParentQualifiers(TypeParamBounds.class)
public @interface TypeParamMarker { }
