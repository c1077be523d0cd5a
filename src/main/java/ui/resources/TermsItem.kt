package ui.resources

/**
 * The text comes from landing resources and the icon from app.recorder resources.
 */
class TermsItem : IconTextItem(landing.R.string.terms, app.recorder.R.drawable.ic_terms)
