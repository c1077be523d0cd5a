package ui.resources

/**
 * Both the text and the icon come from app.recorder resources.
 */
class ProfileItem : IconTextItem(app.recorder.R.string.profile, app.recorder.R.drawable.ic_profile)
