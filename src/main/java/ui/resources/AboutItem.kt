package ui.resources

/**
 * The icon is the generic ic_info drawable rather than an about-specific one.
 */
class AboutItem : IconTextItem(app.recorder.R.string.about, app.recorder.R.drawable.ic_info)
