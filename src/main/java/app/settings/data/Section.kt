package app.settings.data

import androidx.annotation.StringRes

/**
 * A titled group of settings rows; title is a string resource id.
 */
data class Section(
    @StringRes val title: Int,
    val list: List<SectionItem>
)
