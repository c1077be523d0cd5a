package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SwapErrorResult extends GeneratedMessageLite<SwapErrorResult, SwapErrorResult.Builder> implements MessageLiteOrBuilder {
    public static final int ERROR_FIELD_NUMBER = 1;
    private static volatile Parser<SwapErrorResult> PARSER = null;
    private static final SwapErrorResult DEFAULT_INSTANCE;
    private int error_;

    static {
        SwapErrorResult swapErrorResult = new SwapErrorResult();
        DEFAULT_INSTANCE = swapErrorResult;
        GeneratedMessageLite.registerDefaultInstance(SwapErrorResult.class, swapErrorResult);
    }

    public static SwapErrorResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SwapErrorResult getSharedDefaultInstance() {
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\f", new Object[]{"error_"});
            case 3:
                return new SwapErrorResult();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<SwapErrorResult> parser = PARSER;
                if (parser == null) {
                    synchronized (SwapErrorResult.class) {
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

    // Unknown error numbers map to UNRECOGNIZED.
    public final SwapError getError() {
        int error = this.error_;
        SwapError swapError;
        if (error != 0) {
            if (error != 1) {
                if (error != 2) {
                    swapError = null;
                } else {
                    swapError = SwapError.SWAP_ERROR_ACCOUNT_BLOCKED;
                }
            } else {
                swapError = SwapError.SWAP_ERROR_NSFW;
            }
        } else {
            swapError = SwapError.SWAP_ERROR_UNSPECIFIED;
        }
        return swapError == null ? SwapError.UNRECOGNIZED : swapError;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SwapErrorResult, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(SwapErrorResult.getDefaultInstance());
        }
    }
}
