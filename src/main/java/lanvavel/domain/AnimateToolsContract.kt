/*
 * Extends an attribute source with a Long count of free add-intro tries.
 */
package lanvavel.domain

import app.config.AttributeSource

interface AnimateToolsContract : AttributeSource {
    val addIntroFreeTriesCount: Long
}
