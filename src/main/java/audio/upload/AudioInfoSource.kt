/*
 * Defines a suspending upload of audio from a URI, giving AudioInfo or null.
 */
package audio.upload

import android.net.Uri
import video.reface.app.data.media.model.audio.AudioInfo

interface AudioInfoSource {
    suspend fun upload(uri: Uri): AudioInfo?
}
