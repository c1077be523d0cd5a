package ui.resources

/**
 * Both the text and the icon come from app.recorder resources.
 */
class LogoutItem : IconTextItem(app.recorder.R.string.logout, app.recorder.R.drawable.ic_logout)
