package revive.app.share.exception

import ui.resources.IconTextItem

/**
 * Unchecked base class for sharing failures, each of which carries an IconTextItem action for the
 * caller to show.
 */
open class SharingException(val action: IconTextItem) : RuntimeException()
