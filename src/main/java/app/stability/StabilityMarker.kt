/*
 * Declares an empty class with no members, constructor arguments or behavior.
 */
package app.stability

class StabilityMarker
