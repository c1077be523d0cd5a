/*
 * A gallery content failure with no message or cause, told apart only by its type.
 */
package revive.app.feature.carousel.data.model.error

class MediaFileSizeExceededException : GalleryContentException()
