package converters

import androidx.room.TypeConverter
import java.time.LocalDateTime

/**
 * Stores a [LocalDateTime] as its ISO-8601 text.
 */
object LocalDateTimeConverter {
    @TypeConverter
    fun toText(date: LocalDateTime?): String? = date?.toString()

    @TypeConverter
    fun fromText(text: String?): LocalDateTime? = text?.let(LocalDateTime::parse)
}
