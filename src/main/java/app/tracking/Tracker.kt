/*
 * Declares one operation that reports a named event with its attributes and attribution data.
 */
package app.tracking

interface Tracker {
    fun track(
        eventName: String,
        attributes: LinkedHashMap<String, Any?>,
        attributionData: Map<String, String>
    )
}
