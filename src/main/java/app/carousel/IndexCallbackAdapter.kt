/*
 * Adapts an index callback to an index-and-image callback, ignoring the image.
 */
package app.carousel

import app.gallery.state.ScalableImage

class IndexCallbackAdapter(private val onIndexSelected : (Int) -> Unit) : (Int, ScalableImage) -> Unit {
    override fun invoke(index: Int, image: ScalableImage) = onIndexSelected(index)
}
