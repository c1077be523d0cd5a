/*
 * Base for items that pair a string resource ID with a drawable ID. The companion holds two fixed
 * lists of items.
 */
package ui.resources

abstract class IconTextItem(val textRes: Int, val iconRes: Int) {
    companion object {
        /**
         * Seven items, kept in the order listed.
         */
        val defaultItems = listOf(
            HelpItem(),
            PrivacyItem(),
            ProfileItem(),
            SettingsItem(),
            LogoutItem(),
            AboutItem(),
            TermsItem(),
        )
        /**
         * Same as defaultItems but without PrivacyItem; each list creates its own instances.
         */
        val compactItems = listOf(
            HelpItem(),
            ProfileItem(),
            SettingsItem(),
            LogoutItem(),
            AboutItem(),
            TermsItem(),
        )
    }
}
