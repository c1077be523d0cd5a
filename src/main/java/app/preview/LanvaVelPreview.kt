/*
 * Display text, background, optional pro label and source tool for one tool preview.
 */
package app.preview

import app.feature.lanvavel.LanvaVel
import ui.text.UiText

data class LanvaVelPreview(
    val text: UiText,
    val background: Any?,
    val proLabel: UiText?,
    val tool: LanvaVel
)
