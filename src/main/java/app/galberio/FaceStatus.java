package app.galberio;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FaceStatus extends GeneratedMessageLite<FaceStatus, FaceStatus.FaceStatusBuilder> implements MessageLiteOrBuilder {
  public FaceStatus() {
  }
  private int dataCase_ = 0;
  private Object data_;

  private static volatile Parser<FaceStatus> PARSER;

  public static final int PROCESSING_FIELD_NUMBER = 1;
  /**
   * @return Whether the processing field is set.
   */
  public final boolean hasProcessing() {
    return dataCase_ == 1;
  }
  /**
   * @return The processing.
   */
  public final WaitingStatus getProcessing() {
    if (dataCase_ == 1) {
       return (WaitingStatus) data_;
    }
    return WaitingStatus.getSharedDefaultInstance();
  }


  public static final int READY_FIELD_NUMBER = 2;
  /**
   * @return Whether the ready field is set.
   */
  public final boolean hasReady() {
    return dataCase_ == 2;
  }
  /**
   * @return The ready.
   */
  public final ReadyResult getReady() {
    if (dataCase_ == 2) {
       return (ReadyResult) data_;
    }
    return ReadyResult.getSharedDefaultInstance();
  }


  public static final int FAILED_FIELD_NUMBER = 3;
  /**
   * @return Whether the failed field is set.
   */
  public final boolean hasFailed() {
    return dataCase_ == 3;
  }
  /**
   * @return The failed.
   */
  public final SwapErrorResult getFailed() {
    if (dataCase_ == 3) {
       return (SwapErrorResult) data_;
    }
    return SwapErrorResult.getSharedDefaultInstance();
  }



  public static FaceStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static FaceStatus defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class FaceStatusBuilder extends
      GeneratedMessageLite.Builder<
              FaceStatus, FaceStatusBuilder> implements MessageLiteOrBuilder {
    public FaceStatusBuilder() {
      super(FaceStatus.getDefaultInstance());
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FaceStatus();
      }
      case NEW_BUILDER: {
        return new FaceStatusBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "data_",
          "dataCase_",
          WaitingStatus.class,
          ReadyResult.class,
          SwapErrorResult.class,
          };
          String info =
              "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002" +
                  "<\u0000\u0003<\u0000";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<FaceStatus> parser = PARSER;
        if (parser == null) {
          synchronized (FaceStatus.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<FaceStatus>(DEFAULT_INSTANCE);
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


  private static final FaceStatus DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FaceStatus();
    GeneratedMessageLite.registerDefaultInstance(
      FaceStatus.class, DEFAULT_INSTANCE);
  }
}
