/*
 * Lazily builds and caches the descriptor for the unary MergeVideos call, which sends a
 * VideoLinksRequest and expects a VideoUrlReply. It reuses the VideoServiceGrpc helper but passes
 * this file's own service name.
 */
package app.galberio;

import io.grpc.MethodDescriptor;

/**
 * The merge call of transformation.v1.TransformationService.
 */
public final class VideoServiceMethods {
    public static final String SERVICE_NAME = "transformation.v1.TransformationService";

    public static volatile MethodDescriptor<VideoLinksRequest, VideoUrlReply> videoUrlMethod;

    public static MethodDescriptor<VideoLinksRequest, VideoUrlReply> getMergeVideosMethod() {
        if (videoUrlMethod == null) {
            // Locks on this class, not VideoServiceGrpc, so its first build never waits on those
            // descriptors.
            synchronized (VideoServiceMethods.class) {
                if (videoUrlMethod == null) {
                    videoUrlMethod = VideoServiceGrpc.unary(SERVICE_NAME, "MergeVideos",
                            VideoLinksRequest.getDefaultInstance(), VideoUrlReply.getDefaultInstance());
                }
            }
        }
        return videoUrlMethod;
    }
}
