/*
 * Item that pairs the profile text resource with the profile icon.
 */
package ui.resources

import revive.app.R

class ProfileItem : IconTextItem(R.string.profile, R.drawable.ic_profile)
