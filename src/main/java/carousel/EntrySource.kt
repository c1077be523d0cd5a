package carousel

/**
 * Internal, so it cannot be used outside this module.
 */
internal enum class EntrySource {
    PHOTO_EDITOR,
    CAROUSEL
}
