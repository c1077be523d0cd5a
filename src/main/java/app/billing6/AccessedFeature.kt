/*
 * Pairs an icon resource ID with a title resource ID for one feature.
 */
package app.billing6

data class AccessedFeature(
    val iconResId: Int,
    val titleResId: Int
)
