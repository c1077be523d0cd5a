/*
 * Reads a JSON object stored under the given key in a private shared-preferences file, and decodes
 * it into an in-memory map during construction.
 */
package app.tracking

import android.content.Context
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class AttributionStore(context: Context, key: String) {

    private val preferences = mutableMapOf<String, Any>()

    init {
        val preferenceMap = MapSerializer(String.serializer(), JsonElement.serializer())

        // A missing key falls back to "{}", which gives an empty map; malformed JSON makes
        // decodeFromString throw from the constructor.
        preferences.putAll(
            (context
                .getSharedPreferences("javaClass", Context.MODE_PRIVATE)
                .getString(key, null) ?: "{}")
                .run { Json.decodeFromString(preferenceMap, this) }
        )
    }
}
