/*
 * Defines a two-value enum, Start or End, with no other members.
 */
package subscription

enum class Boundary {
    Start,
    End
}
