/*
 * Collects tracked analytics events and forwards each one to a connected Flipper desktop client as
 * an "event" message. track stamps an Event with the current wall-clock time and either sends it
 * at once or, when no connection is set, queues it in pendingEvents. onConnect stores the
 * connection and drains that queue on a coroutine in the IO-dispatcher scope. onDisconnect cancels
 * the drain and clears the connection, so later events queue again until the next connect.
 */
package app.flipper

import app.coroutines.AppDispatchers
import app.scope.AppDispatchersHolder
import app.tracking.Tracker
import com.facebook.flipper.core.FlipperConnection
import com.facebook.flipper.core.FlipperObject
import com.facebook.flipper.core.FlipperPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.LinkedList

class AnalyticsFlipperPlugin(
    appDispatchers: AppDispatchers,
) : FlipperPlugin, Tracker {

    private var connection: FlipperConnection? = null
    /**
     * Only the children of this scope are cancelled on disconnect, so the same scope can launch a
     * new drain on the next connect.
     */
    private val scope = CoroutineScope(AppDispatchersHolder.newContext().plus(appDispatchers.io))

    // Events tracked while no Flipper client is connected; flushed on connect.
    private val pendingEvents = LinkedList<Event>()

    override fun getId() = "Analytics Tracer"

    override fun track(name: String, properties: LinkedHashMap<String, Any?>, params: Map<String, String>) {
        val event = Event(
            System.currentTimeMillis(),
            name,
            properties,
            params
        )
        if (connection == null) {
            // add appends at the tail and poll takes from the head, so buffered events are flushed
            // oldest first.
            synchronized(pendingEvents) { pendingEvents.add(event) }
        } else {
            sendEvent(event)
        }
    }

    /**
     * properties and params are each turned into their own JSON string nested inside the event
     * object. Nothing is sent if the connection has been cleared.
     */
    private fun sendEvent(event: Event) {
        connection?.send("event", FlipperObject(JSONObject().apply {
            put("time", event.time)
            put("name", event.name)
            put("properties", JSONObject().apply {
                event.properties.forEach { (key, value) ->
                    put(key, value)
                }
            }.toString())
            put("params", JSONObject().apply {
                event.params.forEach { (key, value) ->
                    put(key, value)
                }
            }.toString())
        }.toString()))
    }

    override fun onConnect(connection: FlipperConnection?) {
        this.connection = connection
        scope.launch {
            while (true) {
                // poll returns null once the queue is empty, which ends the loop. The lock is held
                // only for the poll, not while sending.
                val event = synchronized(pendingEvents) { pendingEvents.poll() } ?: break
                sendEvent(event)
            }
        }
    }

    override fun onDisconnect() {
        scope.coroutineContext.cancelChildren()
        connection = null
    }

    override fun runInBackground(): Boolean = false

    data class Event(
        val time: Long,
        val name: String,
        val properties: Map<String, Any?>,
        val params: Map<String, Any?>
    )

}
