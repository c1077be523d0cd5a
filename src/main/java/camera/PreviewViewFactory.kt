/*
 * Builds the view behind CameraPreview: a PreviewView that fills its parent in both directions and
 * scales the camera feed to fill it, centred, cropping any overflow.
 */
package camera

import android.content.Context
import android.view.ViewGroup
import androidx.camera.view.PreviewView

internal object PreviewViewFactory : (Context) -> PreviewView {
    override fun invoke(context: Context): PreviewView {
        return PreviewView(context).apply {
            scaleType = PreviewView.ScaleType.FILL_CENTER
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
