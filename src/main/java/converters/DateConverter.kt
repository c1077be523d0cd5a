package converters

import androidx.room.TypeConverter
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Stores a [LocalDateTime] as epoch milliseconds, reading the local date-time as UTC.
 */
class DateConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toEpochMillis(date: LocalDateTime?): Long? =
            date?.toInstant(ZoneOffset.UTC)?.toEpochMilli()

        @TypeConverter
        @JvmStatic
        fun toLocalDateTime(millis: Long?): LocalDateTime? =
            millis?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC) }
    }
}
