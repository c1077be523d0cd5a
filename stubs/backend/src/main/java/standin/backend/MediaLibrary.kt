// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * What the backend stand-in keeps of each device's media: photos added after upload (with the face
 * boxes the [Renderer] finds), audio, and the render jobs of swaps and merges.
 */
class MediaLibrary(private val host: MediaHost, private val catalogue: Catalogue) {
    class Face(val id: String, val box: Renderer.Box)

    class Image(
        val id: String,
        val device: String?,
        val url: String,
        val file: File,
        val width: Int,
        val height: Int,
        val hash: String,
        val size: Int,
        val faces: List<Face>,
    )

    class Audio(val id: String, val device: String, val url: String)

    /** A render job: the URL its result is served at once [work] is done. */
    class Job(val id: String, val device: String?, val url: String, val work: Future<File?>)

    private val images = ConcurrentHashMap<String, Image>()
    val audios = ConcurrentHashMap<String, Audio>()
    private val jobs = ConcurrentHashMap<String, Job>()
    private val renderer = Executors.newFixedThreadPool(2) { Thread(it, "renderer").apply { isDaemon = true } }

    /** Adds a photo uploaded to [url]; null when nothing was uploaded there. */
    fun addImage(device: String?, url: String, hash: String, size: Int): Image? {
        val file = host.fileOf(url) ?: return null
        val picture = Renderer.read(file)
        val id = "img-" + UUID.randomUUID()
        val faces = Renderer.faces(picture).mapIndexed { i, box -> Face("$id-face-$i", box) }
        return Image(id, device, url.substringBefore('?'), file, picture?.width ?: 0, picture?.height ?: 0, hash, size, faces)
            .also { images[id] = it }
    }

    /** A photo this device added before with the same hash and size. */
    fun findImage(device: String?, hash: String, size: Int): Image? =
        images.values.firstOrNull { it.device == device && it.hash == hash && it.size == size && hash.isNotEmpty() }

    /**
     * An added photo by id, a popular photo by the id the feed hands out (`popular-N`), or any
     * picture this stand-in serves by URL (analysed on first use).
     */
    fun image(idOrUrl: String): Image? {
        val url = catalogue.popularImages.firstOrNull { "popular-${it.id}" == idOrUrl }?.let { host.mediaUrl(it.image) } ?: idOrUrl
        return images[idOrUrl] ?: images.values.firstOrNull { it.url == url.substringBefore('?') } ?: addImage(null, url, "", 0)
    }

    fun addAudio(device: String, url: String): Audio? {
        host.fileOf(url) ?: return null
        return Audio("aud-" + UUID.randomUUID(), device, url.substringBefore('?')).also { audios[it.id] = it }
    }

    /** Starts rendering [image] into a short video around the face [box]; the job's URL serves it once done. */
    fun startRender(device: String?, image: Image, watermark: Boolean, box: Renderer.Box?): Job {
        val id = "job-" + UUID.randomUUID()
        val name = "$id.mp4"
        val work = renderer.submit<File?> {
            Renderer.animate(Renderer.read(image.file), host.resultFile(name), box, watermark)
        }
        return Job(id, device, host.resultUrl(name), work).also { jobs[id] = it }
    }

    /** Starts joining two videos this stand-in serves (the intro/outro merge): their frames one after the other. */
    fun startMerge(device: String?, first: String, second: String, watermark: Boolean): Job? {
        val a = host.fileOf(first) ?: return null
        val b = host.fileOf(second) ?: return null
        val id = "merge-" + UUID.randomUUID()
        val name = "$id.mp4"
        val work = renderer.submit<File?> { Renderer.join(listOf(a, b), host.resultFile(name), watermark) }
        return Job(id, device, host.resultUrl(name), work).also { jobs[id] = it }
    }

    fun job(id: String): Job? = jobs[id]

    fun stop() {
        renderer.shutdownNow()
    }

    /** Forgets everything a device added. */
    fun removeDevice(device: String) {
        images.values.removeIf { it.device == device }
        audios.values.removeIf { it.device == device }
        jobs.values.removeIf { it.device == device }
    }
}
