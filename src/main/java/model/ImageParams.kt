package model

/**
 * An uploaded image to register with the backend: where it was uploaded, its SHA-256 [hash] and
 * its [size] in bytes.
 */
data class ImageParams(
    val imagePath: String,
    val hash: String,
    val size: Int,
    val isSelfie: Boolean = false,
)
