package looper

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
