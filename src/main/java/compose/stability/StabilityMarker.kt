/*
 * Declares an empty public class with no members, state or behavior.
 */
package compose.stability

public class StabilityMarker
