package revive.app.share.exception

import ui.resources.HelpItem

/**
 * Sharing failure whose action is always a newly created default HelpItem.
 */
class SaveResultException : SharingException(HelpItem())
