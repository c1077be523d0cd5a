/*
 * Pairs a settings action with its label resource and optional subtitle.
 */
package app.settings.data

import account.action.SettingsAction2
import androidx.annotation.StringRes

data class SectionItem(
    val action: SettingsAction2,
    @StringRes val label: Int,
    val subtitle: String?
)
