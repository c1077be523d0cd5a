/*
 * Builds a file's key from its path, appending ":lastModified" when enabled, e.g. "/a/b.png:123".
 */
package app.keyer

import java.io.File
import state.IntroBottomBarState

public class FileKeyer(private val useLastModified: Boolean) : Keyer<File> {
    override fun key(data: File, options: IntroBottomBarState): String {
        return if (useLastModified) "${data.path}:${data.lastModified()}" else data.path
    }
}
