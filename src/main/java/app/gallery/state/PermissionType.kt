/*
 * Ties each permission kind to its settings prompt, which callers read through message.
 */
package app.gallery.state

import androidx.compose.ui.text.AnnotatedString

enum class PermissionType(val message: AnnotatedString) {
    Storage(PermissionMessages.storageMessage),
    Camera(PermissionMessages.cameraMessage),
    Notification(PermissionMessages.notificationMessage),
}
