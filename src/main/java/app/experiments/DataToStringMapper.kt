/*
 * Gives Coil a cache key for any data by calling its toString.
 */
package app.experiments

import coil.key.Keyer
import coil.request.Options

object DataToStringMapper : Keyer<Any> {
    override fun key(data: Any, options: Options): String? {
        return data.toString()
    }
}
