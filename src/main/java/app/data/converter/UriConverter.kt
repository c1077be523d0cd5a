package app.data.converter

import android.net.Uri
import androidx.room.TypeConverter

/**
 * Stores a [Uri] as its string form.
 */
class UriConverter {
    @TypeConverter
    fun toString(uri: Uri): String = uri.toString()

    @TypeConverter
    fun toUri(value: String): Uri = Uri.parse(value)
}
