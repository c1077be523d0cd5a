/*
 * Room type converter that maps a stored integer code to the matching Occasion, or UNSPECIFIED if
 * none matches.
 */
package app.data.converters

import androidx.room.TypeConverter
import app.data.entity.Occasion

object EnumConverter {
    @TypeConverter
    @JvmStatic
    fun intToStatus(value: Int): Occasion {
        return Occasion.values()
            .find { it.code == value }
            ?: Occasion.UNSPECIFIED
    }
}
