package ui.resources

/**
 * The text comes from landing resources and the icon from app.recorder resources.
 */
class HelpItem : IconTextItem(landing.R.string.help, app.recorder.R.drawable.ic_help)
