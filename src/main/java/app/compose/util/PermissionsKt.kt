/*
 * Picks the storage permissions for the running Android version and wraps Accompanist permission
 * state for storage and notifications. The storage state reports one Boolean through
 * AllGrantedCallback, which is true only when every requested permission is granted. On Android
 * 12L and below, the notification state is a local PermissionState that always reports Granted and
 * answers any request with true without showing a dialog.
 */
package app.compose.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.core.content.ContextCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Built once when the file's class loads. On API 28 and below the list holds
 * WRITE_EXTERNAL_STORAGE then READ_EXTERNAL_STORAGE. On API 29 to 32 it holds only
 * READ_EXTERNAL_STORAGE, and on API 33 and up only READ_MEDIA_IMAGES.
 */
val requiredPermissions = ArrayList<String>().apply {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    add(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        },
    )
}

/**
 * Checks only the read permission, so on API 28 and below it can return true while
 * WRITE_EXTERNAL_STORAGE is still denied.
 */
inline fun Context.hasReadStoragePermission(): Boolean {
    val hasPermission = ContextCompat.checkSelfPermission(
        this,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        },
    ) == PERMISSION_GRANTED
    timber.log.Timber.d("hasReadStoragePermission: $hasPermission")
    return hasPermission
}

@ExperimentalPermissionsApi
@Stable
@Composable
fun rememberStoragePermissionState(
    onResult: ((Boolean) -> Unit)?,
): MultiplePermissionsState {
    // Keyed on onResult, so a new lambda makes a new callback, while the same lambda keeps one
    // instance across recompositions.
    val cb = remember(onResult) { AllGrantedCallback(onResult) }
    return rememberMultiplePermissionsState(permissions = requiredPermissions, onPermissionsResult = cb)
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberNotificationPermissionState(
    onPermissionResult: (Boolean) -> Unit = { },
): PermissionState {
    // S_V2 is API 32, so this branch covers every version before 13.
    return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        // Before Android 13 notifications need no runtime permission, so they count as granted.
        LaunchedEffect(Unit) {
            // Keyed on Unit, so true is sent once when this enters composition and not on each
            // recomposition.
            onPermissionResult(true)
        }
        // The remembered state is created only once, so it reads the latest lambda through this
        // holder instead of keeping the first one.
        val callback = rememberUpdatedState(onPermissionResult)
        remember {
            AlwaysGrantedPermissionState { callback.value(it) }
        }
    } else {
        rememberPermissionState(
            permission = Manifest.permission.POST_NOTIFICATIONS,
            onPermissionResult = onPermissionResult
        )
    }
}

@Stable
class AllGrantedCallback(private val onResult: ((Boolean) -> Unit)? = null) :
    (Map<String, Boolean>) -> Unit {
    override fun invoke(map: Map<String, Boolean>) {
        // all is true for an empty map, so an empty result counts as granted.
        val granted = map.all { it.value }
        onResult?.invoke(granted)
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Stable
private class AlwaysGrantedPermissionState(
    private val callback: (Boolean) -> Unit,
) : PermissionState {

    override val permission: String
        get() = Manifest.permission.POST_NOTIFICATIONS

    override val status: PermissionStatus.Granted
        get() = PermissionStatus.Granted

    /**
     * Sends true at once instead of launching a system request.
     */
    override fun launchPermissionRequest() = Unit.also {
        callback(true)
    }
}
