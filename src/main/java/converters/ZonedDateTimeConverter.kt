package converters

import androidx.room.TypeConverter
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Reads a [ZonedDateTime] from epoch seconds in UTC, the unit the motion insert binds for
 * published_at.
 */
class ZonedDateTimeConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toZonedDateTime(seconds: Long): ZonedDateTime =
            ZonedDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneOffset.UTC)

        @TypeConverter
        @JvmStatic
        fun toEpochSeconds(date: ZonedDateTime): Long =
            date.toEpochSecond()
    }
}
