package ui.resources

/**
 * The icon comes from app.recorder drawables, like every other item.
 */
class PrivacyItem : IconTextItem(landing.R.string.terms, app.recorder.R.drawable.ic_privacy)
