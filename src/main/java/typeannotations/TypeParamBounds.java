package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifiers.DefaultLocations;
import qualifiers.HierarchyDefault;
import qualifiers.ParentQualifiers;
import qualifiers.QualifierLocation;

/**
 * Restricted to both TYPE_PARAMETER and TYPE_USE.
 * Default for upper and lower bounds.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@DefaultLocations(types = Void.class, value={QualifierLocation.UPPER_BOUND,QualifierLocation.LOWER_BOUND})
@ParentQualifiers({})
@HierarchyDefault
public @interface TypeParamBounds { }
