package carousel

/**
 * Internal, so it cannot be used outside this module.
 */
enum class EntrySource {
    PHOTO_EDITOR,
    CAROUSEL
}
