package qualifiers;

/**
 * Where in a type a default qualifier is placed.
 */
public enum QualifierLocation {
    UPPER_BOUND,
    LOWER_BOUND
}
