// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The plain HTTP side of the backend stand-in on loopback: serves the catalogue's media files
 * (`/media/…`), takes uploads on the URLs it hands out (`PUT /upload/<key>`) and serves them back
 * (`GET /upload/<key>`), and serves rendered results (`/result/<name>`).
 */
class MediaHost(private val mediaDir: File, private val storeDir: File) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val contentTypes = ConcurrentHashMap<String, String>()
    private val executor = Executors.newFixedThreadPool(4) { Thread(it, "media-host").apply { isDaemon = true } }

    init {
        storeDir.mkdirs()
        server.executor = executor
        server.createContext("/media/") { serveFile(it, File(mediaDir, it.requestURI.path.removePrefix("/media/"))) }
        server.createContext("/upload/", ::upload)
        server.createContext("/result/") { serveFile(it, File(storeDir, "result-" + it.requestURI.path.removePrefix("/result/"))) }
        server.start()
    }

    val port: Int get() = server.address.port

    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** URL of a catalogue media file given by its path relative to the catalogue's folder. */
    fun mediaUrl(path: String): String = if (path.isEmpty()) "" else "$baseUrl/${path.removePrefix("/")}"

    /** A fresh upload URL; the part before `?` is where the upload is served back. */
    fun newUploadUrl(extension: String): String = "$baseUrl/upload/${UUID.randomUUID()}.$extension?signature=local"

    /** The file behind a URL this host serves (media, upload or result; query ignored), or null. */
    fun fileOf(url: String): File? {
        val path = url.substringBefore('?').removePrefix(baseUrl).takeIf { it != url.substringBefore('?') } ?: return null
        val file = when {
            path.startsWith("/media/") -> File(mediaDir, path.removePrefix("/media/"))
            path.startsWith("/upload/") -> File(storeDir, "upload-" + path.removePrefix("/upload/"))
            path.startsWith("/result/") -> File(storeDir, "result-" + path.removePrefix("/result/"))
            else -> return null
        }
        val inside = file.canonicalPath.startsWith(mediaDir.canonicalPath + File.separator) ||
            file.canonicalPath.startsWith(storeDir.canonicalPath + File.separator)
        return file.takeIf { inside && it.isFile }
    }

    /** Where a rendered result named [name] is kept before [resultUrl] serves it. */
    fun resultFile(name: String): File = File(storeDir, "result-$name")

    fun resultUrl(name: String): String = "$baseUrl/result/$name"

    /** Stops serving and forgets what was uploaded and rendered. */
    fun stop() {
        server.stop(0)
        executor.shutdownNow()
        storeDir.deleteRecursively()
    }

    private fun upload(exchange: HttpExchange) = exchange.respond {
        val key = it.requestURI.path.removePrefix("/upload/")
        val file = File(storeDir, "upload-$key")
        when {
            key.isEmpty() || key.contains('/') -> it.sendResponseHeaders(404, -1)
            it.requestMethod == "PUT" || it.requestMethod == "POST" -> {
                val tmp = File(storeDir, "tmp-$key")
                it.requestBody.use { body -> tmp.outputStream().use { out -> body.copyTo(out) } }
                tmp.renameTo(file)
                it.requestHeaders.getFirst("Content-Type")?.let { type -> contentTypes[key] = type }
                it.sendResponseHeaders(200, -1)
            }
            else -> serveFile(it, file, contentTypes[key])
        }
    }

    private fun serveFile(exchange: HttpExchange, file: File, type: String? = null) = exchange.respond {
        val inside = file.canonicalPath.startsWith(mediaDir.canonicalPath) || file.canonicalPath.startsWith(storeDir.canonicalPath)
        if (!inside || !file.isFile || it.requestMethod !in setOf("GET", "HEAD")) {
            it.sendResponseHeaders(404, -1)
            return@respond
        }
        it.responseHeaders.add("Content-Type", type ?: typeOf(file.name))
        if (it.requestMethod == "HEAD") {
            it.responseHeaders.add("Content-Length", file.length().toString())
            it.sendResponseHeaders(200, -1)
        } else {
            it.sendResponseHeaders(200, file.length())
            file.inputStream().use { input -> input.copyTo(it.responseBody) }
        }
    }

    private fun typeOf(name: String) = when (name.substringAfterLast('.').lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "webp" -> "image/webp"
        "mp4" -> "video/mp4"
        "m4a", "aac" -> "audio/mp4"
        "mp3" -> "audio/mpeg"
        "wav" -> "audio/wav"
        else -> "application/octet-stream"
    }

    private inline fun HttpExchange.respond(block: (HttpExchange) -> Unit) {
        try {
            block(this)
        } finally {
            close()
        }
    }
}
