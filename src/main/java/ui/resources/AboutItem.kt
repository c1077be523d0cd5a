/*
 * Item that pairs the about text resource with the info icon.
 */
package ui.resources

import revive.app.R

class AboutItem : IconTextItem(R.string.about, R.drawable.ic_info)
