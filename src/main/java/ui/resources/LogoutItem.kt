/*
 * Item that pairs the logout text resource with the logout icon.
 */
package ui.resources

import revive.app.R

class LogoutItem : IconTextItem(R.string.logout, R.drawable.ic_logout)
