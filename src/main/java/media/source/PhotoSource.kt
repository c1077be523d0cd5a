/*
 * Lists the places a photo can come from, each with a string value.
 */
package media.source

enum class PhotoSource(val value: String) {
    CAMERA("camera"),
    NATIVE_GALLERY("native_gallery"),
    RECENT_PHOTOS("recent_photos"),
    PHOTOS("photos"),
    POPULAR_CONTENT("popular_content")
}
