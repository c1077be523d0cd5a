package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ReadyResult extends GeneratedMessageLite<ReadyResult, ReadyResult.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<ReadyResult> PARSER = null;
    public static final int PATH_FIELD_NUMBER = 1;
    private static final ReadyResult DEFAULT_INSTANCE;
    public static final int USED_EMBEDDINGS_FIELD_NUMBER = 2;
    private String path_ = "";
    private int usedEmbeddings_;

    static {
        ReadyResult readyResult = new ReadyResult();
        DEFAULT_INSTANCE = readyResult;
        GeneratedMessageLite.registerDefaultInstance(ReadyResult.class, readyResult);
    }

    public static ReadyResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ReadyResult getSharedDefaultInstance() {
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\f", new Object[]{"path_", "usedEmbeddings_"});
            case 3:
                return new ReadyResult();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ReadyResult> parser = PARSER;
                if (parser == null) {
                    synchronized (ReadyResult.class) {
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

    public final String getPath() {
        return this.path_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ReadyResult, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ReadyResult.getDefaultInstance());
        }
    }
}
