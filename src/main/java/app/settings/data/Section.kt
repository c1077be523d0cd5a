/*
 * Groups settings items under one title given as a string resource.
 */
package app.settings.data

import androidx.annotation.StringRes

data class SettingsSection(
    @StringRes val titleRes: Int,
    val items: List<SectionItem>
)
