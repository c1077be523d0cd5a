// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import io.grpc.Status
import media.v1.MediaServiceGrpc
import media.v1.Models
import media.v1.Service
import ml.v1.EmbeddingModels
import ml.v1.EmbeddingServiceGrpc
import ml.v1.EmbeddingServiceOuterClass
import common.v1.Models as CommonModels

/** `media.v1` MediaService: upload URLs, and photos and audio added after their upload. */
fun BackendServer.mediaService(registry: BackendServer.Registry) {
    registry.unary(MediaServiceGrpc.getGetUploadURLMethod()) { request ->
        val extension = when {
            request.hasImageIntent() -> request.imageIntent.extension.name.substringAfter("IMAGE_EXTENSION_")
            request.hasAudioIntent() -> request.audioIntent.extension.name.substringAfter("AUDIO_EXTENSION_")
            else -> "bin"
        }.lowercase().let { if (it == "unspecified" || it == "unrecognized") "bin" else it }
        Service.GetUploadURLResponse.newBuilder()
            .setUrl(media.newUploadUrl(extension))
            .apply {
                if (request.withSignedHeaders) {
                    addHeaders(Service.GetUploadURLResponse.Header.newBuilder().setKey("X-Upload-Signature").addValues("local"))
                }
            }
            .build()
    }
    registry.unary(MediaServiceGrpc.getAddImageMethod()) { request ->
        val device = RequestSecurity.requireSigned()
        val image = library.addImage(device, request.imagePath, request.hash, request.size)
            ?: throw Status.NOT_FOUND.withDescription("nothing uploaded at ${request.imagePath}").asException()
        Service.AddImageResponse.newBuilder().setImageInfo(imageInfo(image)).build()
    }
    registry.unary(MediaServiceGrpc.getFindImageMethod()) { request ->
        val device = RequestSecurity.requireSigned()
        val image = library.findImage(device, request.hash, request.size)
            ?: throw Status.NOT_FOUND.withDescription("no image with this hash").asException()
        Service.FindImageResponse.newBuilder().setImageInfo(imageInfo(image)).build()
    }
    registry.unary(MediaServiceGrpc.getAddAudioMethod()) { request ->
        val device = RequestSecurity.requireSigned()
        val audio = library.addAudio(device, request.audioUrl)
            ?: throw Status.NOT_FOUND.withDescription("nothing uploaded at ${request.audioUrl}").asException()
        Service.AddAudioResponse.newBuilder()
            .setAudioInfo(Models.AudioInfo.newBuilder().setId(audio.id).setAudioPath(audio.url))
            .build()
    }
}

/** `ml.v1` EmbeddingService: the renderer's face boxes and face ids of a photo, by id or URL. */
fun BackendServer.embeddingService(registry: BackendServer.Registry) {
    registry.unary(EmbeddingServiceGrpc.getGetImageBoundingBoxesMethod()) { request ->
        val image = library.image(request.imageId)
            ?: throw Status.NOT_FOUND.withDescription("image ${request.imageId}").asException()
        EmbeddingServiceOuterClass.GetImageBoundingBoxesResponse.newBuilder()
            .addAllPersons(
                image.faces.map { face ->
                    EmbeddingServiceOuterClass.GetImageBoundingBoxesResponse.Person.newBuilder()
                        .setId(face.id)
                        .setBoundingBox(boxProto(face.box))
                        .build()
                }
            )
            .build()
    }
    registry.unary(EmbeddingServiceGrpc.getGetFaceEmbeddingsMethod()) { request ->
        val image = library.image(request.imageId)
            ?: throw Status.NOT_FOUND.withDescription("image ${request.imageId}").asException()
        EmbeddingServiceOuterClass.GetFaceEmbeddingsResponse.newBuilder().addAllFaceIds(image.faces.map { it.id }).build()
    }
}

private fun imageInfo(image: MediaLibrary.Image): Models.ImageInfo =
    Models.ImageInfo.newBuilder()
        .setId(image.id)
        .setWidth(image.width)
        .setHeight(image.height)
        .setImagePath(image.url)
        .addAllFaces(
            image.faces.map {
                Models.ImageFace.newBuilder()
                    .setId(it.id)
                    .addAllBbox(listOf(it.box.left, it.box.top, it.box.right, it.box.bottom))
                    .setConfidence(1.0)
                    .build()
            }
        )
        .build()

private fun boxProto(box: Renderer.Box): EmbeddingModels.BoundingBox =
    EmbeddingModels.BoundingBox.newBuilder()
        .setTopLeft(CommonModels.Point.newBuilder().setX(box.left).setY(box.top))
        .setBottomRight(CommonModels.Point.newBuilder().setX(box.right).setY(box.bottom))
        .build()
