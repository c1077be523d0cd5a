/*
 * Item that pairs the copy_link text resource with the privacy icon.
 */
package ui.resources

import revive.app.R

class PrivacyItem : IconTextItem(R.string.copy_link, R.drawable.ic_privacy)
