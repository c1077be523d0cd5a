package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FaceIdRequest extends GeneratedMessageLite<FaceIdRequest, FaceIdRequest.FaceIdRequestBuilder> implements MessageLiteOrBuilder {
  public FaceIdRequest() {
  }
  public static final int ID_FIELD_NUMBER = 1;
  private String id_ = "";
  public static void setId(
      FaceIdRequest message, String value) {
    value.getClass();
  message.id_ = value;
  }



  public static FaceIdRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static FaceIdRequest defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static FaceIdRequestBuilder newBuilder() {
    return (FaceIdRequestBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static final class FaceIdRequestBuilder extends
      GeneratedMessageLite.Builder<
              FaceIdRequest, FaceIdRequestBuilder> implements MessageLiteOrBuilder {
    public FaceIdRequestBuilder() {
      super(FaceIdRequest.getDefaultInstance());
    }
    /**
     * <code>string id = 1;</code>
     * @param value The id to set.
     */
    public final FaceIdRequestBuilder setId(
        String value) {
      copyOnWrite();
      FaceIdRequest.setId(
          instance, value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FaceIdRequest();
      }
      case NEW_BUILDER: {
        return new FaceIdRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "id_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<FaceIdRequest> parser = PARSER;
        if (parser == null) {
          synchronized (FaceIdRequest.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<FaceIdRequest>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final FaceIdRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FaceIdRequest();
    GeneratedMessageLite.registerDefaultInstance(
      FaceIdRequest.class, DEFAULT_INSTANCE);
  }

  private static volatile Parser<FaceIdRequest> PARSER;
}
