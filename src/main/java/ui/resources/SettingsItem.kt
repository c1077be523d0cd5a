/*
 * Item that pairs its own string resource with the settings icon.
 */
package ui.resources

import revive.app.R

class SettingsItem : IconTextItem(R.string.tiktok, R.drawable.ic_settings)
