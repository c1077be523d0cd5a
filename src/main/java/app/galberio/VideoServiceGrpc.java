package app.galberio;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.stub.AbstractStub;

public final class VideoServiceGrpc {

    public static volatile MethodDescriptor<MappingRequest, ImageUrl> parseMethod;
    public static volatile MethodDescriptor<FaceIdRequest, FaceStatus> fetchMethod;
    public static volatile MethodDescriptor<VideoSwapRequest, SwapJobStatus> watermarkMethod;

    public static final class Stub extends io.grpc.stub.a {
        public Stub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public final AbstractStub build(Channel channel, CallOptions callOptions) {
            // Copies made with new call options stay Stub instances.
            return new Stub(channel, callOptions);
        }

        /**
         * The int is ignored; this matches the two-argument constructor.
         */
        public Stub(Channel channel, CallOptions callOptions, int unused) {
            super(channel, callOptions);
        }
    }

}
