/*
 * Hosts a view made by PreviewViewFactory and, on each update pass, builds a fresh Preview use
 * case at the requested aspect ratio, connects it to that view's surface and hands it to
 * onUseCase.
 */
package camera

import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CameraPreview(
    aspectRatio: Int,
    onUseCase: (UseCase) -> Unit,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        factory = PreviewViewFactory,
        modifier = modifier,
        update = { previewView ->
            val preview = Preview.Builder()
                .setTargetAspectRatio(aspectRatio)
                .build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            onUseCase(preview)
        }
    )
}
