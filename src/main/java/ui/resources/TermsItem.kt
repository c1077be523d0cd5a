/*
 * Item that pairs the more text resource with the terms icon.
 */
package ui.resources

import revive.app.R

class TermsItem : IconTextItem(R.string.more, R.drawable.ic_terms)
