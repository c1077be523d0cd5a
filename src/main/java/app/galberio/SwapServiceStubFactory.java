/*
 * Gives gRPC a factory hook for building VideoServiceGrpc stubs on a supplied channel and call
 * options.
 */
package app.galberio;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.stub.AbstractStub;

public final class SwapServiceStubFactory implements AbstractStub.StubFactory<VideoServiceGrpc.Stub> {
    @Override // io.grpc.stub.AbstractStub.StubFactory
    public final VideoServiceGrpc.Stub newStub(Channel channel, CallOptions callOptions) {
        // Each call returns a new stub; none is cached or reused.
        return new VideoServiceGrpc.Stub(channel, callOptions, 0);
    }
}
