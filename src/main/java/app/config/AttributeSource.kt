/*
 * Contract for anything exposing its attributes as a string-keyed map.
 */
package app.config

interface AttributeSource {
    fun getAttributes(): Map<String, Any>
}
