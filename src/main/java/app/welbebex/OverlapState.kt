/*
 * Declares three plain enum constants with no properties or behavior.
 */
package app.welbebex

enum class OverlapState {
    Active, Inactive, Overlapping,
}
