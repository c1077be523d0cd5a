/*
 * Item that pairs the help text resource with the help icon.
 */
package ui.resources

import revive.app.R

class HelpItem : IconTextItem(R.string.help, R.drawable.ic_help)
