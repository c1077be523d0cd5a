package host

import android.system.ErrnoException
import android.system.OsConstants
import java.io.File
import java.io.FileDescriptor
import java.io.RandomAccessFile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLinux
import org.robolectric.util.ReflectionHelpers

/**
 * The host's libcore as Robolectric runs it (`android.system.Os` calls into it), completed with
 * dup(2), which Robolectric leaves native so that it returns null: a second descriptor of the same
 * open file, opened again through /proc/self/fd with the first one's access mode.
 */
@Implements(className = "libcore.io.Linux", minSdk = 26, isInAndroidSdk = false)
class LinuxWithDup : ShadowLinux() {
    @Implementation
    protected fun dup(fd: FileDescriptor): FileDescriptor {
        val number = ReflectionHelpers.getField<Int>(fd, "fd")
        return try {
            val flags = File("/proc/self/fdinfo/$number").readLines().first { it.startsWith("flags:") }
                .substringAfter(':').trim().toInt(8)
            val readOnly = flags and OsConstants.O_ACCMODE == OsConstants.O_RDONLY
            RandomAccessFile("/proc/self/fd/$number", if (readOnly) "r" else "rw").fd
        } catch (e: Exception) {
            throw ErrnoException("dup", OsConstants.EBADF)
        }
    }
}
