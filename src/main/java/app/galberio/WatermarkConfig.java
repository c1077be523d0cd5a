package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class WatermarkConfig extends GeneratedMessageLite<WatermarkConfig, WatermarkConfig.Builder> implements MessageLiteOrBuilder {
    private static final WatermarkConfig DEFAULT_INSTANCE;
    public static final int IS_EXIST_FIELD_NUMBER = 1;
    public static final int NAME_FIELD_NUMBER = 2;
    private static volatile Parser<WatermarkConfig> PARSER = null;
    private int bitField0_;
    private boolean isExist_;
    private String name_ = "";

    static {
        WatermarkConfig watermarkConfig = new WatermarkConfig();
        DEFAULT_INSTANCE = watermarkConfig;
        GeneratedMessageLite.registerDefaultInstance(WatermarkConfig.class, watermarkConfig);
    }

    public static void setIsExist(WatermarkConfig watermarkConfig, boolean isExist) {
        watermarkConfig.isExist_ = isExist;
    }

    public static WatermarkConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u0007\u0002\u1208\0", new Object[]{"bitField0_", "isExist_", "name_"});
            case 3:
                return new WatermarkConfig();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<WatermarkConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (WatermarkConfig.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<WatermarkConfig, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(WatermarkConfig.getDefaultInstance());
        }

        public final Builder setIsExist(boolean isExist) {
            copyOnWrite();
            WatermarkConfig.setIsExist((WatermarkConfig) this.instance, isExist);
            return this;
        }
    }
}
