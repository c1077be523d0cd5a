/*
 * Sides of the bubble on which the pointer can be placed.
 */
package tooltip

enum class TooltipPosition {
  Top,
  Bottom,
  Left,
  Right,
}
