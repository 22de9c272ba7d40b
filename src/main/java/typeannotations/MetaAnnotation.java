package typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifiers.HiddenQualifier;
import qualifiers.HierarchyDefault;
import qualifiers.ParentQualifiers;

/**
 * Qualifier with no targets of its own, placed below
 * {@link TypeUseQualifier} in its hierarchy.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@ParentQualifiers(TypeUseQualifier.class)
@HierarchyDefault
@HiddenQualifier
public @interface MetaAnnotation { }
