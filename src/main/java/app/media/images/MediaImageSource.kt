/*
 * Contract for listing device images as UriRange entries that carry their dimensions.
 */
package app.media.images

import app.media.UriRange

interface MediaImageSource {
    fun listImages(): ArrayList<UriRange>
}
