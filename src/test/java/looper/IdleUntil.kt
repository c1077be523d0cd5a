package looper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Test-only: runs the main looper [stepMillis] at a time until [condition] holds, for at most 400 steps. */
internal fun idleUntil(stepMillis: Long = 100, condition: () -> Boolean) {
    repeat(400) {
        if (condition()) return
        ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/** Test-only: runs the main looper until [what] gives a value, and returns it. */
internal fun <T> await(what: () -> T?): T {
    repeat(800) {
        ShadowLooper.idleMainLooper()
        what()?.let { return it }
        Thread.sleep(25)
    }
    error("timed out")
}

/** Test-only: a list that gets every value [flow] sends from now on. */
internal fun <T> effectsOf(flow: Flow<T>) =
    mutableListOf<T>().also { list -> CoroutineScope(Dispatchers.Unconfined).launch { flow.collect { list += it } } }
