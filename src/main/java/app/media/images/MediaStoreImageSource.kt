/*
 * Queries the Android MediaStore for external JPEG and PNG images, newest modified first, and
 * turns each row into a UriRange of content URI, width and height. On Android Q and later the
 * query uses the Bundle-based ContentResolver overload; below Q it uses the selection and
 * sort-order string overload, and both apply the same filter and order. Rows missing the id, MIME
 * type, size, width or height are skipped. Width and height are swapped when the stored
 * orientation is 90 or 270.
 */
package app.media.images

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns
import androidx.core.os.bundleOf
import app.media.UriRange

class MediaStoreImageSource(private val contentResolver: ContentResolver) : MediaImageSource {
    override fun listImages(): ArrayList<UriRange> {
        val collection: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // DATE_MODIFIED is requested alongside the sort on that column, and SIZE is checked only
        // for null before a row is accepted.
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_MODIFIED
        )
        // These bind in order to the two ? placeholders of the selection, so a row matches if its
        // MIME type equals either value; adding a type needs another placeholder.
        val mimeTypes = arrayOf("image/jpeg", "image/png")
        val cursor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the sort and selection travel as Bundle arguments: descending on
                // DATE_MODIFIED, plus the same MIME selection as the older branch.
                contentResolver.query(
                    collection,
                    projection,
                    bundleOf(
                        ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Images.ImageColumns.DATE_MODIFIED),
                        ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
                        ContentResolver.QUERY_ARG_SQL_SELECTION to "${MediaStore.Images.ImageColumns.MIME_TYPE} = ? OR ${MediaStore.Images.ImageColumns.MIME_TYPE} = ?",
                        ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS to mimeTypes
                    ),
                    null
                )
            } else {
                // Before Q, the selection, its arguments and a DESC sort-order string are passed
                // positionally.
                contentResolver.query(
                    collection,
                    projection,
                    "${MediaStore.Images.ImageColumns.MIME_TYPE} = ? OR ${MediaStore.Images.ImageColumns.MIME_TYPE} = ?",
                    mimeTypes,
                    "${MediaStore.Images.ImageColumns.DATE_MODIFIED} DESC"
                )
            }

        // Stays empty when the query returns a null cursor or no rows match.
        val images: ArrayList<UriRange> = arrayListOf()

        // use closes the cursor after reading, even if reading throws; a null cursor skips this
        // block.
        cursor?.use {
            val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val sizeColumn =
                cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)
            val mimeType = cursor.getColumnIndex(ImageColumns.MIME_TYPE)
            val width = cursor.getColumnIndex(ImageColumns.WIDTH)
            val height = cursor.getColumnIndex(ImageColumns.HEIGHT)
            val orientation = cursor.getColumnIndex(ImageColumns.ORIENTATION)

            // The cursor starts before the first row and moveToNext returns false after the last,
            // so each row is visited once in newest-first order.
            while (cursor.moveToNext()) {
                // Use an ID column from the projection to get
                // a URI representing the media item itself.
                val id = if (cursor.isNull(idColumn))
                    null
                else
                    cursor.getLong(idColumn)
                val _mimeType = if (cursor.isNull(mimeType))
                    null
                else
                    cursor.getString(mimeType)
                val _size = if (cursor.isNull(sizeColumn))
                    null
                else
                    cursor.getLong(sizeColumn)
                val _width = if (cursor.isNull(width)) null else
                    cursor.getInt(width)
                val _height = if (cursor.isNull(height)) null else
                    cursor.getInt(height)
                // Orientation is optional: a null orientation counts as not rotated.
                val _orientation = if (cursor.isNull(orientation)) null else
                    cursor.getInt(orientation)

                // Orientation is left out of this check, but a row missing any of the other values
                // is dropped without error.
                if (
                    id != null &&
                    _mimeType != null &&
                    _size != null &&
                    _width != null &&
                    _height != null
                ) {
                    // Width and height are swapped for these orientations
                    val flipped =
                        _orientation == 90 ||
                            _orientation == 270

                    // Appends the row id to the external images collection URI, giving a URI for
                    // this single image.
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )


                    // For example, a 4000x3000 image with orientation 90 is passed as 3000 then
                    // 4000; with orientation 0 or null it stays 4000 then 3000.
                    images.add(
                        UriRange(
                            uri,
                            if (!flipped) _width else _height,
                            if (!flipped) _height else _width
                        )
                    )
                }
            }
        }
        // The list keeps the order of the query, newest modified first.
        return images
    }
}
