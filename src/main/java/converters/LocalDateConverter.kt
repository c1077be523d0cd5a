package converters

import androidx.room.TypeConverter
import java.time.LocalDate

/**
 * Stores a [LocalDate] as its epoch day.
 */
object LocalDateConverter {
    @TypeConverter
    fun toEpochDay(date: LocalDate?): Long? = date?.toEpochDay()

    @TypeConverter
    fun fromEpochDay(day: Long?): LocalDate? = day?.let(LocalDate::ofEpochDay)
}
