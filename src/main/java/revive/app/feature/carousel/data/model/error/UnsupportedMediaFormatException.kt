/*
 * Another gallery content failure with no message, distinguished from the size failure only by its
 * type.
 */
package revive.app.feature.carousel.data.model.error

class UnsupportedMediaFormatException : GalleryContentException()
