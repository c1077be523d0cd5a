package app.compose.util

import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

object CountdownTime {
    // Target time of day (20:30), in seconds from the start of the day.
    val targetSeconds: Long = TimeUnit.MINUTES.toSeconds(30) + TimeUnit.HOURS.toSeconds(20)

    /**
     * Calculates the seconds remaining from the current time towards the target time (targetSeconds).
     * Uses the GMT+2 time zone.
     */
    fun secondsUntilTarget(): Long {
        // A fixed offset has no daylight-saving shifts, so every day is 86400 s.
        val timezone = ZoneId.of("GMT+02:00")
        val currentTime = LocalTime.now(timezone)
        val currentSeconds = currentTime.toSecondOfDay().toLong()

        // At exactly 20:30 this takes the else branch and returns 86400, not 0.
        return if (currentSeconds < targetSeconds) {
            targetSeconds - currentSeconds
        } else {
            // If target time has passed today, calculate time to the target on the next day
            val secondsRemainingInDay = SECONDS_PER_DAY - currentSeconds
            // For example, at 21:00 (75600 s) this is 73800 + 10800 = 84600 s.
            targetSeconds + secondsRemainingInDay
        }
    }

    /**
     * Formats the given duration in milliseconds into a MM:SS string.
     */
    fun formatDuration(millis: Long): String {
        // Minutes are not capped at 59, so 3725000 ms formats as "62:05".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    private const val SECONDS_PER_DAY = 24 * 60 * 60L
}
