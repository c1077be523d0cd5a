/*
 * Sealed root for gallery content failures, so a when over its subclasses can be exhaustive.
 */
package revive.app.feature.carousel.data.model.error

sealed class GalleryContentException : Exception()
