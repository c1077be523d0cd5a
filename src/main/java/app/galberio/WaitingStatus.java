package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class WaitingStatus extends GeneratedMessageLite<WaitingStatus, WaitingStatus.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<WaitingStatus> PARSER = null;
    private static final WaitingStatus DEFAULT_INSTANCE;
    public static final int WAIT_TIME_FIELD_NUMBER = 1;
    private com.google.protobuf.Duration waitTime_;

    static {
        WaitingStatus waitingStatus = new WaitingStatus();
        DEFAULT_INSTANCE = waitingStatus;
        GeneratedMessageLite.registerDefaultInstance(WaitingStatus.class, waitingStatus);
    }

    public static WaitingStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static WaitingStatus getSharedDefaultInstance() {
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", new Object[]{"waitTime_"});
            case 3:
                return new WaitingStatus();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<WaitingStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (WaitingStatus.class) {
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

    public final com.google.protobuf.Duration getWaitTime() {
        com.google.protobuf.Duration waitTime = this.waitTime_;
        return waitTime == null ? com.google.protobuf.Duration.getDefaultInstance() : waitTime;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<WaitingStatus, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(WaitingStatus.getDefaultInstance());
        }
    }
}
