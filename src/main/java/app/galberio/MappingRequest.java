package app.galberio;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import common.v1.Models;

import java.util.ArrayList;

public final class MappingRequest extends GeneratedMessageLite<MappingRequest, MappingRequest.MappingRequestBuilder> implements MessageLiteOrBuilder {
  public MappingRequest() {
    mappings_ = emptyProtobufList();
  }
  public static final class MotionFaceMapping extends
          GeneratedMessageLite<MotionFaceMapping, MotionFaceMapping.MotionFaceMappingBuilder> implements MessageLiteOrBuilder {
    public MotionFaceMapping() {
    }

    public static final class EyeMask extends
            GeneratedMessageLite<EyeMask, EyeMask.EyeMaskBuilder> implements MessageLiteOrBuilder {
      public EyeMask() {
      }
      public static final int LEFT_EYE_FIELD_NUMBER = 1;
      private Models.Point leftEye_;
      public static void setLeftEye(
          EyeMask message, Models.Point value) {
        value.getClass();
      message.leftEye_ = value;
      }

      public static final int RIGHT_EYE_FIELD_NUMBER = 2;
      private Models.Point rightEye_;
      public static void setRightEye(
          EyeMask message, Models.Point value) {
        value.getClass();
      message.rightEye_ = value;
      }

      public static EyeMask getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      public static EyeMaskBuilder newBuilder() {
        return (EyeMaskBuilder) DEFAULT_INSTANCE.createBuilder();
      }
      public static final class EyeMaskBuilder extends
              GeneratedMessageLite.Builder<
                      EyeMask, EyeMaskBuilder> implements MessageLiteOrBuilder {
        public EyeMaskBuilder() {
          super(EyeMask.getDefaultInstance());
        }
        public final EyeMaskBuilder setLeftEye(Models.Point.Builder builderForValue) {
          return setLeftEye(builderForValue.build());
        }
        public final EyeMaskBuilder setRightEye(Models.Point.Builder builderForValue) {
          return setRightEye(builderForValue.build());
        }
        public final EyeMaskBuilder setLeftEye(Models.Point value) {
          copyOnWrite();
          EyeMask.setLeftEye(
              instance, value);
          return this;
        }
        public final EyeMaskBuilder setRightEye(Models.Point value) {
          copyOnWrite();
          EyeMask.setRightEye(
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
            return new EyeMask();
          }
          case NEW_BUILDER: {
            return new EyeMaskBuilder();
          }
          case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
              "leftEye_",
              "rightEye_",
              };
              String info =
                  "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t";
              return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            Parser<EyeMask> parser = PARSER;
            if (parser == null) {
              synchronized (EyeMask.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER = parser =
                      new GeneratedMessageLite.DefaultInstanceBasedParser<EyeMask>(DEFAULT_INSTANCE);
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

      private static final EyeMask DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new EyeMask();
        GeneratedMessageLite.registerDefaultInstance(
          EyeMask.class, DEFAULT_INSTANCE);
      }

      private static volatile Parser<EyeMask> PARSER;
    }
    public static final int MOTION_FACE_ID_FIELD_NUMBER = 1;
    private String motionFaceId_ = "";
    public static void setMotionFaceId(
        MotionFaceMapping message, String value) {
      value.getClass();
    message.motionFaceId_ = value;
    }

    public static final int MASK_FIELD_NUMBER = 2;
    private EyeMask mask_;
    public static void setMask(
        MotionFaceMapping message, EyeMask value) {
      value.getClass();
    message.mask_ = value;
    }

    public static MotionFaceMapping getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static MotionFaceMappingBuilder newBuilder() {
      return (MotionFaceMappingBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static final class MotionFaceMappingBuilder extends
        GeneratedMessageLite.Builder<
                MotionFaceMapping, MotionFaceMappingBuilder> implements MessageLiteOrBuilder {
      public MotionFaceMappingBuilder() {
        super(MotionFaceMapping.getDefaultInstance());
      }
      /**
       * <code>string motion_face_id = 1;</code>
       * @param value The motionFaceId to set.
       */
      public final MotionFaceMappingBuilder setMotionFaceId(
          String value) {
        copyOnWrite();
        MotionFaceMapping.setMotionFaceId(
            instance, value);
        return this;
      }
      public final MotionFaceMappingBuilder setMask(EyeMask.EyeMaskBuilder builderForValue) {
        return setMask(builderForValue.build());
      }
      public final MotionFaceMappingBuilder setMask(EyeMask value) {
        copyOnWrite();
        MotionFaceMapping.setMask(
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
          return new MotionFaceMapping();
        }
        case NEW_BUILDER: {
          return new MotionFaceMappingBuilder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "motionFaceId_",
            "mask_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                    "\t";
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<MotionFaceMapping> parser = PARSER;
          if (parser == null) {
            synchronized (MotionFaceMapping.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<MotionFaceMapping>(DEFAULT_INSTANCE);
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

    private static final MotionFaceMapping DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new MotionFaceMapping();
      GeneratedMessageLite.registerDefaultInstance(
        MotionFaceMapping.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<MotionFaceMapping> PARSER;
  }
  public static final int IMAGE_ID_FIELD_NUMBER = 1;
  private String imageId_ = "";
  public static void setImageId(
      MappingRequest message, String value) {
    value.getClass();
  message.imageId_ = value;
  }

  public static final int MAPPINGS_FIELD_NUMBER = 2;
  private Internal.ProtobufList<MotionFaceMapping> mappings_;

  public static void addAllMappings(
          MappingRequest message, Iterable<? extends MotionFaceMapping> values) {
    Internal.ProtobufList<MotionFaceMapping> mappings = message.mappings_;
    // Copy the list first if it was made immutable.
    if (!mappings.isModifiable()) {
      message.mappings_ = GeneratedMessageLite.mutableCopy(mappings);
    }
    AbstractMessageLite.addAll(
        values, message.mappings_);
  }


  public static final int WATERMARK_FIELD_NUMBER = 3;
  private WatermarkConfig watermark_;
  public static void setWatermark(
      MappingRequest message, WatermarkConfig value) {
    value.getClass();
  message.watermark_ = value;
  }

  public static final int MOTION_ID_FIELD_NUMBER = 4;
  private String motionId_ = "";
  public static void setMotionId(
      MappingRequest message, String value) {
    value.getClass();
  message.motionId_ = value;
  }

  public static final int MODEL_NAME_FIELD_NUMBER = 5;
  private String modelName_ = "";



  public static MappingRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static MappingRequest defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static MappingRequestBuilder newBuilder() {
    return (MappingRequestBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static final class MappingRequestBuilder extends
      GeneratedMessageLite.Builder<
              MappingRequest, MappingRequestBuilder> implements MessageLiteOrBuilder {
    public MappingRequestBuilder() {
      super(MappingRequest.getDefaultInstance());
    }
    /**
     * <code>string image_id = 1;</code>
     * @param value The imageId to set.
     */
    public final MappingRequestBuilder setImageId(
        String value) {
      copyOnWrite();
      MappingRequest.setImageId(
          instance, value);
      return this;
    }

    public final MappingRequestBuilder addAllMappings(
        Iterable<? extends MotionFaceMapping> values) {
      copyOnWrite();
      MappingRequest.addAllMappings(
          instance, values);
      return this;
    }
    public final MappingRequestBuilder setWatermark(WatermarkConfig.Builder builderForValue) {
      return setWatermark(builderForValue.build());
    }
    public final MappingRequestBuilder setWatermark(WatermarkConfig value) {
      copyOnWrite();
      MappingRequest.setWatermark(
          instance, value);
      return this;
    }
    /**
     * <code>string motion_id = 4;</code>
     * @param value The motionId to set.
     */
    public final MappingRequestBuilder setMotionId(
        String value) {
      copyOnWrite();
      MappingRequest.setMotionId(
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
        return new MappingRequest();
      }
      case NEW_BUILDER: {
        return new MappingRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "imageId_",
          "mappings_",
          MotionFaceMapping.class,
          "watermark_",
          "motionId_",
          "modelName_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u0208\u0002" +
                  "\u001b\u0003\t\u0004\u0208\u0005\u0208";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<MappingRequest> parser = PARSER;
        if (parser == null) {
          synchronized (MappingRequest.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<MappingRequest>(DEFAULT_INSTANCE);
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


  private static final MappingRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new MappingRequest();
    GeneratedMessageLite.registerDefaultInstance(
      MappingRequest.class, DEFAULT_INSTANCE);
  }

  private static volatile Parser<MappingRequest> PARSER;
}
