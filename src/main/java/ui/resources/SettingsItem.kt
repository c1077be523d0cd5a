package ui.resources

/**
 * The text comes from landing resources and the icon from app.recorder resources.
 */
class SettingsItem : IconTextItem(landing.R.string.settings, app.recorder.R.drawable.ic_settings)
