package revive.app.share.exception

import ui.resources.IconTextItem

/**
 * Sharing failure that carries the app name together with the action item to show.
 */
class AppAbsentException(val appName: String, action: IconTextItem) : SharingException(action)
