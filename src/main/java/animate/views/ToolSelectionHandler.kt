/*
 * Function object that passes each selected preview, unchanged, to the wrapped onToolSelected
 * callback.
 */
package animate.views

import app.preview.LanvaVelPreview

class ToolSelectionHandler(private val onToolSelected: (LanvaVelPreview) -> Unit) : (LanvaVelPreview) -> Unit {
    override fun invoke(lanvaVel: LanvaVelPreview) {
        onToolSelected(lanvaVel)
    }
}
