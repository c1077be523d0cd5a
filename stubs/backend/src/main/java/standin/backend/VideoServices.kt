// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import app.galberio.VideoServiceGrpc
import app.galberio.VideoServiceMethods
import com.google.protobuf.ByteString
import common.v1.Models
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat
import io.grpc.MethodDescriptor
import io.grpc.Status
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * The swap (`video.v1.VideoService`: SwapImage, GetSwapImageStatus, MakeManualReenactment) and the
 * intro/outro merge (`transformation.v1.TransformationService/MergeVideos`), rendered by the
 * [Renderer]. The app's own messages of these calls only read what the server sends, so this side
 * reads and writes their fields by number on the wire.
 */
fun BackendServer.videoService(registry: BackendServer.Registry) {
    registry.unary(VideoServiceGrpc.getSwapImageMethod().raw()) { bytes ->
        val device = RequestSecurity.requireSigned()
        val request = Fields.read(bytes)
        val image = library.image(request.string(1))
            ?: throw Status.NOT_FOUND.withDescription("image ${request.string(1)}").asException()
        if (request.message(7) == null) motionOf(request.string(10))
        val watermark = request.message(2)?.let { Fields.read(it).long(1) != 0L } ?: false
        // The face picked first (the first motion mapping's image face), else the first one found.
        val picked = request.message(8)?.let { mapping -> image.faces.firstOrNull { it.id == Fields.read(mapping).string(1) } }
        val job = library.startRender(device, image, watermark, (picked ?: image.faces.firstOrNull())?.box)
        Fields().string(1, job.id).message(2, waiting()).bytes()
    }
    registry.unary(VideoServiceGrpc.getGetSwapImageStatusMethod().raw()) { bytes ->
        RequestSecurity.requireSigned()
        val job = library.job(Fields.read(bytes).string(1))
            ?: throw Status.NOT_FOUND.withDescription("no such swap").asException()
        when {
            !job.work.isDone -> Fields().message(1, waiting())
            job.work.get() == null -> Fields().message(3, Fields().long(1, 0))
            else -> Fields().message(2, Fields().string(1, job.url))
        }.bytes()
    }
    registry.unary(VideoServiceGrpc.getMakeManualReenactmentMethod().raw()) { bytes ->
        val device = RequestSecurity.requireSigned()
        val request = Fields.read(bytes)
        val image = library.image(request.string(1))
            ?: throw Status.NOT_FOUND.withDescription("image ${request.string(1)}").asException()
        motionOf(request.string(4))
        val watermark = request.message(3)?.let { Fields.read(it).long(1) != 0L } ?: false
        // The face placed by hand first: the box around the eyes of the first mapping's mask.
        val eyes = request.message(2)?.let { Fields.read(it).message(2) }?.let { Fields.read(it) }
            ?.let { mask -> listOf(1, 2).map { Models.Point.parseFrom(mask.message(it) ?: ByteArray(0)) } }
        val placed = eyes?.let { (left, right) -> Renderer.faceAround(left.x, left.y, right.x, right.y, image.width, image.height) }
        val job = library.startRender(device, image, watermark, placed ?: image.faces.firstOrNull()?.box)
        job.work.get(60, TimeUnit.SECONDS) ?: throw Status.INVALID_ARGUMENT.withDescription("not a picture").asException()
        Fields().string(1, job.url).bytes()
    }
    registry.unary(VideoServiceMethods.getMergeVideosMethod().raw()) { bytes ->
        val device = RequestSecurity.requireSigned()
        val request = Fields.read(bytes)
        val job = library.startMerge(device, request.string(1), request.string(2), request.long(3) != 0L)
            ?: throw Status.NOT_FOUND.withDescription("videos not found").asException()
        job.work.get(60, TimeUnit.SECONDS) ?: throw Status.INVALID_ARGUMENT.withDescription("not videos").asException()
        Fields().string(1, job.url).bytes()
    }
}

private fun BackendServer.motionOf(id: String) =
    (id.toLongOrNull()?.let { catalogue.motion(it) } ?: catalogue.motionByVideoId(id))
        ?: throw Status.NOT_FOUND.withDescription("motion $id").asException()

/** Processing, asking the app to look again in a second (a `Duration` of 1 s). */
private fun waiting() = Fields().message(1, Fields().long(1, 1))

/** The same call with its messages as plain bytes, for the server side. */
private fun <Q, R> MethodDescriptor<Q, R>.raw(): MethodDescriptor<ByteArray, ByteArray> = toBuilder(RawBytes, RawBytes).build()

private object RawBytes : MethodDescriptor.Marshaller<ByteArray> {
    override fun stream(value: ByteArray): InputStream = value.inputStream()
    override fun parse(stream: InputStream): ByteArray = stream.readBytes()
}

/** A message's fields by number: varints as longs, length-delimited ones as bytes. */
private class Fields {
    private val values = LinkedHashMap<Int, Any>()

    fun string(number: Int): String = (values[number] as? ByteString)?.toStringUtf8() ?: ""
    fun long(number: Int): Long = values[number] as? Long ?: 0L
    fun message(number: Int): ByteArray? = (values[number] as? ByteString)?.toByteArray()

    fun string(number: Int, value: String) = apply { values[number] = ByteString.copyFromUtf8(value) }
    fun long(number: Int, value: Long) = apply { values[number] = value }
    fun message(number: Int, value: Fields) = apply { values[number] = ByteString.copyFrom(value.bytes()) }

    fun bytes(): ByteArray {
        val out = ByteArrayOutputStream()
        val coded = CodedOutputStream.newInstance(out)
        values.forEach { (number, value) ->
            when (value) {
                is Long -> if (value != 0L) coded.writeInt64(number, value)
                is ByteString -> coded.writeBytes(number, value)
            }
        }
        coded.flush()
        return out.toByteArray()
    }

    companion object {
        fun read(bytes: ByteArray): Fields {
            val fields = Fields()
            val input = CodedInputStream.newInstance(bytes)
            while (true) {
                val tag = input.readTag()
                if (tag == 0) break
                val number = WireFormat.getTagFieldNumber(tag)
                // A repeated field keeps its first value.
                val value: Any = when (WireFormat.getTagWireType(tag)) {
                    WireFormat.WIRETYPE_VARINT -> input.readInt64()
                    WireFormat.WIRETYPE_LENGTH_DELIMITED -> input.readBytes()
                    else -> { input.skipField(tag); continue }
                }
                fields.values.putIfAbsent(number, value)
            }
            return fields
        }
    }
}
