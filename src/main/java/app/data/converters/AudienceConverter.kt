/*
 * Room type converters that store an Audience as its integer value and restore it by indexing
 * Audience.values(), which throws for out-of-range integers.
 */
package app.data.converters

import androidx.room.TypeConverter
import app.audience.Audience

object AudienceConverter {

    @TypeConverter
    @JvmStatic
    fun audienceToInt(audience: Audience): Int {
        return audience.value
    }

    @TypeConverter
    @JvmStatic
    fun intToAudience(audienceValue: Int): Audience {
        return Audience.values()[audienceValue]
    }

}
