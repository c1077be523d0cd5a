/*
 * Room type converters that store a Resolution as comma-joined width and height text and parse it
 * back.
 */
package app.data.converters

import androidx.room.TypeConverter
import app.intro.model.Resolution

object ResolutionConverter {

    @TypeConverter
    @JvmStatic
    fun resolutionToString(resolution: Resolution) : String{
        return "${resolution.width},${resolution.height}"
    }

    @TypeConverter
    @JvmStatic
    fun stringToResolution(resolution: String) : Resolution{
        // For example, "1920,1080" yields [1920, 1080], and a non-numeric part throws
        // NumberFormatException.
        val split = resolution.split(",").map { it.toInt() }
        return Resolution(split[0],split[1])
    }

}
