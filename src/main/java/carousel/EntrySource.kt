package carousel

/**
 * What the carousel screen's header shows: the photo editor or the motion carousel.
 */
enum class EntrySource {
    PHOTO_EDITOR,
    CAROUSEL
}
