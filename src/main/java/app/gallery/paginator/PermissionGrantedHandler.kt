/*
 * A take-photo click callback that sends OnTakePhotoClick carrying whether the wrapped Accompanist
 * permission is granted; any status other than Granted gives false.
 */
package app.gallery.paginator

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import gallery.ui.GalleryAction
import revive.app.feature.gallery.presentation.GalleryViewModel

@OptIn(ExperimentalPermissionsApi::class)
class PermissionGrantedHandler(
    private val viewModel: GalleryViewModel,
    private val permissionState: PermissionState
) : () -> Unit {
    override fun invoke() {
        // The status is read at click time, not at construction, so a grant made after the handler
        // was built is reported as true.
        viewModel.sendEvent(
            GalleryAction.OnTakePhotoClick(permissionState.status == PermissionStatus.Granted)
        )
    }
}
