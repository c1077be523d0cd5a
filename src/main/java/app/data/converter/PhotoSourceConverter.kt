/*
 * A Room converter pair that stores the enum's value string and reads it back.
 */
package app.data.converter

import androidx.room.TypeConverter
import media.source.PhotoSource

/**
 * Stores a [PhotoSource] as its [PhotoSource.value].
 */
class PhotoSourceConverter {
    @TypeConverter
    fun toString(source: PhotoSource): String = source.value

    /**
     * first throws NoSuchElementException when a stored string matches no constant.
     */
    @TypeConverter
    fun toPhotoSource(value: String): PhotoSource = PhotoSource.values().first { it.value == value }
}
