package app.gallery

/**
 * Button labels of [GalleryPermissionDeniedView].
 */
internal object DeniedViewLabels {
    const val takePhotoLabel = "Take photo"
    const val grantAccessLabel = "Grant access"
}
