/*
 * Lists the audience categories, each with a fixed integer value.
 */
package app.audience

enum class Audience(val value: Int) {
  UNSPECIFIED(0),
  ALL(1),
  BRO(2),
  FREE(3)
}
