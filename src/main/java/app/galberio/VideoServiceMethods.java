package app.galberio;

import io.grpc.MethodDescriptor;

public final class VideoServiceMethods {
    /**
     * Volatile, so a descriptor assigned on one thread is visible to others.
     */
    public static volatile MethodDescriptor<VideoLinksRequest, VideoUrlReply> videoUrlMethod;
}
