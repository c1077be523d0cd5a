/*
 * Occasions with integer codes, where only HALLOWEEN has a text label.
 */
package app.data.entity

enum class Occasion(val code: Int) {
    UNSPECIFIED(-1),
    HALLOWEEN(1);

    /**
     * UNSPECIFIED and any later constants return null.
     */
    fun label(): String? = when (this) {
        HALLOWEEN -> "zombify"
        else -> null
    }
}
