package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SwapJobStatus extends GeneratedMessageLite<SwapJobStatus, SwapJobStatus.Builder> implements MessageLiteOrBuilder {
    public static final int FAILED_FIELD_NUMBER = 4;
    public static final int ID_FIELD_NUMBER = 1;
    private static volatile Parser<SwapJobStatus> PARSER = null;
    public static final int PROCESSING_FIELD_NUMBER = 2;
    public static final int READY_FIELD_NUMBER = 3;
    private static final SwapJobStatus DEFAULT_INSTANCE;
    private Object data_;
    private int dataCase_ = 0;
    private String id_ = "";

    static {
        SwapJobStatus swapJobStatus = new SwapJobStatus();
        DEFAULT_INSTANCE = swapJobStatus;
        GeneratedMessageLite.registerDefaultInstance(SwapJobStatus.class, swapJobStatus);
    }

    public static SwapJobStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SwapJobStatus getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\u0001\0\u0001\u0004\u0004\0\0\0\u0001\u0208\u0002<\0\u0003<\0\u0004<\0", new Object[]{"data_", "dataCase_", "id_", WaitingStatus.class, ReadyResult.class, SwapErrorResult.class});
            case 3:
                return new SwapJobStatus();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<SwapJobStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (SwapJobStatus.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final String getId() {
        return this.id_;
    }

    public final boolean hasProcessing() {
        return this.dataCase_ == 2;
    }

    public final boolean hasReady() {
        return this.dataCase_ == 3;
    }

    public final SwapErrorResult getFailed() {
        if (this.dataCase_ == 4) {
            return (SwapErrorResult) this.data_;
        }
        return SwapErrorResult.getSharedDefaultInstance();
    }

    public final WaitingStatus getProcessing() {
        if (this.dataCase_ == 2) {
            return (WaitingStatus) this.data_;
        }
        return WaitingStatus.getSharedDefaultInstance();
    }

    public final ReadyResult getReady() {
        if (this.dataCase_ == 3) {
            return (ReadyResult) this.data_;
        }
        return ReadyResult.getSharedDefaultInstance();
    }

    public final boolean hasFailed() {
        return this.dataCase_ == 4;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SwapJobStatus, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(SwapJobStatus.getDefaultInstance());
        }
    }
}
