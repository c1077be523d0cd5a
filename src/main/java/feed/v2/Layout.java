package feed.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Layout {
  private Layout() {}

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static final class GetMainLayoutResponse extends
      GeneratedMessageLite<
        GetMainLayoutResponse, GetMainLayoutResponse.Builder> implements
      GetMainLayoutResponseOrBuilder {
    private GetMainLayoutResponse() {
      sections_ = emptyProtobufList();
    }
    public static final int SECTIONS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<Models.LayoutSection> sections_;
    @Override
    public java.util.List<Models.LayoutSection> getSectionsList() {
      return sections_;
    }
    public java.util.List<? extends Models.LayoutSectionOrBuilder>
        getSectionsOrBuilderList() {
      return sections_;
    }
    @Override
    public int getSectionsCount() {
      return sections_.size();
    }
    @Override
    public Models.LayoutSection getSections(int index) {
      return sections_.get(index);
    }
    public Models.LayoutSectionOrBuilder getSectionsOrBuilder(
        int index) {
      return sections_.get(index);
    }
    private void ensureSectionsIsMutable() {
      Internal.ProtobufList<Models.LayoutSection> tmp = sections_;
      if (!tmp.isModifiable()) {
        sections_ = GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setSections(
        int index, Models.LayoutSection value) {
      value.getClass();
  ensureSectionsIsMutable();
      sections_.set(index, value);
    }
    private void addSections(Models.LayoutSection value) {
      value.getClass();
  ensureSectionsIsMutable();
      sections_.add(value);
    }
    private void addSections(
        int index, Models.LayoutSection value) {
      value.getClass();
  ensureSectionsIsMutable();
      sections_.add(index, value);
    }
    private void addAllSections(
        Iterable<? extends Models.LayoutSection> values) {
      ensureSectionsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, sections_);
    }
    private void clearSections() {
      sections_ = emptyProtobufList();
    }
    private void removeSections(int index) {
      ensureSectionsIsMutable();
      sections_.remove(index);
    }

    public static GetMainLayoutResponse parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetMainLayoutResponse parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetMainLayoutResponse parseFrom(ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetMainLayoutResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetMainLayoutResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetMainLayoutResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetMainLayoutResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetMainLayoutResponse parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetMainLayoutResponse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetMainLayoutResponse parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetMainLayoutResponse parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetMainLayoutResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetMainLayoutResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetMainLayoutResponse, Builder> implements
        GetMainLayoutResponseOrBuilder {
      // Construct using GetMainLayoutResponse.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public java.util.List<Models.LayoutSection> getSectionsList() {
        return java.util.Collections.unmodifiableList(
            instance.getSectionsList());
      }
      @Override
      public int getSectionsCount() {
        return instance.getSectionsCount();
      }
      @Override
      public Models.LayoutSection getSections(int index) {
        return instance.getSections(index);
      }
      public Builder setSections(
          int index, Models.LayoutSection value) {
        copyOnWrite();
        instance.setSections(index, value);
        return this;
      }
      public Builder setSections(
          int index, Models.LayoutSection.Builder builderForValue) {
        copyOnWrite();
        instance.setSections(index,
            builderForValue.build());
        return this;
      }
      public Builder addSections(Models.LayoutSection value) {
        copyOnWrite();
        instance.addSections(value);
        return this;
      }
      public Builder addSections(
          int index, Models.LayoutSection value) {
        copyOnWrite();
        instance.addSections(index, value);
        return this;
      }
      public Builder addSections(
          Models.LayoutSection.Builder builderForValue) {
        copyOnWrite();
        instance.addSections(builderForValue.build());
        return this;
      }
      public Builder addSections(
          int index, Models.LayoutSection.Builder builderForValue) {
        copyOnWrite();
        instance.addSections(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllSections(
          Iterable<? extends Models.LayoutSection> values) {
        copyOnWrite();
        instance.addAllSections(values);
        return this;
      }
      public Builder clearSections() {
        copyOnWrite();
        instance.clearSections();
        return this;
      }
      public Builder removeSections(int index) {
        copyOnWrite();
        instance.removeSections(index);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetMainLayoutResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "sections_",
              Models.LayoutSection.class,
            };
            // Encoded field schema read by the lite runtime
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GetMainLayoutResponse> parser = PARSER;
          if (parser == null) {
            synchronized (GetMainLayoutResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<GetMainLayoutResponse>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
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


    private static final GetMainLayoutResponse DEFAULT_INSTANCE;
    static {
      GetMainLayoutResponse defaultInstance = new GetMainLayoutResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetMainLayoutResponse.class, defaultInstance);
    }

    public static GetMainLayoutResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetMainLayoutResponse> PARSER;

    public static Parser<GetMainLayoutResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetMainLayoutResponseOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    java.util.List<Models.LayoutSection> 
        getSectionsList();
    Models.LayoutSection getSections(int index);
    int getSectionsCount();

    @Override
    boolean isInitialized();
  }

  public static final class GetMainLayoutRequest extends
      GeneratedMessageLite<
        GetMainLayoutRequest, GetMainLayoutRequest.Builder> implements
      GetMainLayoutRequestOrBuilder {
    private GetMainLayoutRequest() {
      bucket_ = "";
    }
    private int bitField0_;
    public static final int BUCKET_FIELD_NUMBER = 1;
    private String bucket_;
    @Override
    public boolean hasBucket() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public String getBucket() {
      return bucket_;
    }
    @Override
    public ByteString
        getBucketBytes() {
      return ByteString.copyFromUtf8(bucket_);
    }
    private void setBucket(
        String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    bucket_ = value;
    }
    private void clearBucket() {
      bitField0_ = (bitField0_ & ~0x00000001);
      bucket_ = getDefaultInstance().getBucket();
    }
    private void setBucketBytes(
        ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      bucket_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int SKIP_IP_CONTENT_FIELD_NUMBER = 4;
    private boolean skipIpContent_;
    @Override
    public boolean getSkipIpContent() {
      return skipIpContent_;
    }
    private void setSkipIpContent(boolean value) {
      
      skipIpContent_ = value;
    }
    private void clearSkipIpContent() {

      skipIpContent_ = false;
    }

    public static final int TAB_FIELD_NUMBER = 6;
    private int tab_;
    @Override
    public int getTabValue() {
      return tab_;
    }
    @Override
    public LayoutTab getTab() {
      LayoutTab result = LayoutTab.forNumber(tab_);
      return result == null ? LayoutTab.UNRECOGNIZED : result;
    }
    private void setTabValue(int value) {
        tab_ = value;
    }
    private void setTab(LayoutTab value) {
      tab_ = value.getNumber();

    }
    private void clearTab() {

      tab_ = 0;
    }

    public static GetMainLayoutRequest parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetMainLayoutRequest parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetMainLayoutRequest parseFrom(ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetMainLayoutRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetMainLayoutRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetMainLayoutRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetMainLayoutRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetMainLayoutRequest parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetMainLayoutRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetMainLayoutRequest parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetMainLayoutRequest parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetMainLayoutRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetMainLayoutRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetMainLayoutRequest, Builder> implements
        GetMainLayoutRequestOrBuilder {
      // Construct using GetMainLayoutRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasBucket() {
        return instance.hasBucket();
      }
      @Override
      public String getBucket() {
        return instance.getBucket();
      }
      @Override
      public ByteString
          getBucketBytes() {
        return instance.getBucketBytes();
      }
      public Builder setBucket(
          String value) {
        copyOnWrite();
        instance.setBucket(value);
        return this;
      }
      public Builder clearBucket() {  copyOnWrite();
        instance.clearBucket();
        return this;
      }
      public Builder setBucketBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBucketBytes(value);
        return this;
      }

      @Override
      public boolean getSkipIpContent() {
        return instance.getSkipIpContent();
      }
      public Builder setSkipIpContent(boolean value) {
        copyOnWrite();
        instance.setSkipIpContent(value);
        return this;
      }
      public Builder clearSkipIpContent() {  copyOnWrite();
        instance.clearSkipIpContent();
        return this;
      }

      @Override
      public int getTabValue() {
        return instance.getTabValue();
      }
      public Builder setTabValue(int value) {
        copyOnWrite();
        instance.setTabValue(value);
        return this;
      }
      @Override
      public LayoutTab getTab() {
        return instance.getTab();
      }
      public Builder setTab(LayoutTab value) {
        copyOnWrite();
        instance.setTab(value);
        return this;
      }
      public Builder clearTab() {
        copyOnWrite();
        instance.clearTab();
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetMainLayoutRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "bucket_",
              "skipIpContent_",
              "tab_",
            };
            // Encoded field schema read by the lite runtime
            String info =
                "\u0000\u0003\u0000\u0001\u0001\u0006\u0003\u0000\u0000\u0000\u0001\u1208\u0000" +
                "\u0004\u0007\u0006\f";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GetMainLayoutRequest> parser = PARSER;
          if (parser == null) {
            synchronized (GetMainLayoutRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<GetMainLayoutRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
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


    private static final GetMainLayoutRequest DEFAULT_INSTANCE;
    static {
      GetMainLayoutRequest defaultInstance = new GetMainLayoutRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetMainLayoutRequest.class, defaultInstance);
    }

    public static GetMainLayoutRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetMainLayoutRequest> PARSER;

    public static Parser<GetMainLayoutRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetMainLayoutRequestOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasBucket();
    String getBucket();
    ByteString
        getBucketBytes();

    @Override
    MessageLite getDefaultInstanceForType();

    boolean getSkipIpContent();

    int getTabValue();
    LayoutTab getTab();

    @Override
    boolean isInitialized();
  }

  public enum LayoutTab
      implements Internal.EnumLite {
    LAYOUT_TAB_UNSPECIFIED(0),
    LAYOUT_TAB_TOP(1),
    LAYOUT_TAB_SWAP_FACE(2),
    LAYOUT_TAB_LIP_SYNC(3),
    LAYOUT_TAB_QUIZZES(4),
    UNRECOGNIZED(-1),
    ;

    public static final int LAYOUT_TAB_UNSPECIFIED_VALUE = 0;
    public static final int LAYOUT_TAB_TOP_VALUE = 1;
    public static final int LAYOUT_TAB_SWAP_FACE_VALUE = 2;
    public static final int LAYOUT_TAB_LIP_SYNC_VALUE = 3;
    public static final int LAYOUT_TAB_QUIZZES_VALUE = 4;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static LayoutTab valueOf(int value) {
      return forNumber(value);
    }

    public static LayoutTab forNumber(int value) {
      switch (value) {
        case 0: return LAYOUT_TAB_UNSPECIFIED;
        case 1: return LAYOUT_TAB_TOP;
        case 2: return LAYOUT_TAB_SWAP_FACE;
        case 3: return LAYOUT_TAB_LIP_SYNC;
        case 4: return LAYOUT_TAB_QUIZZES;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<LayoutTab>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        LayoutTab> internalValueMap =
          new Internal.EnumLiteMap<LayoutTab>() {
            @Override
            public LayoutTab findValueByNumber(int number) {
              return LayoutTab.forNumber(number);
            }
          };

    public static Internal.EnumVerifier
        internalGetVerifier() {
      return LayoutTabVerifier.INSTANCE;
    }

    public static final class LayoutTabVerifier implements
         Internal.EnumVerifier {
      static final Internal.EnumVerifier
          INSTANCE = new LayoutTabVerifier();
      @Override
      public boolean isInRange(int number) {
        return LayoutTab.forNumber(number) != null;
      }

      private LayoutTabVerifier() {}
    };

    private final int value;

    private LayoutTab(int value) {
      this.value = value;
    }
  }

  public static final class GetLayoutCollectionRequest extends
      GeneratedMessageLite<
        GetLayoutCollectionRequest, GetLayoutCollectionRequest.Builder> implements
      GetLayoutCollectionRequestOrBuilder {
    private GetLayoutCollectionRequest() {
      cursor_ = ByteString.EMPTY;
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private long id_;
    @Override
    public long getId() {
      return id_;
    }
    private void setId(long value) {

      id_ = value;
    }
    private void clearId() {

      id_ = 0L;
    }

    public static final int CURSOR_FIELD_NUMBER = 2;
    private ByteString cursor_;
    @Override
    public boolean hasCursor() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public ByteString getCursor() {
      return cursor_;
    }
    private void setCursor(ByteString value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      cursor_ = value;
    }
    private void clearCursor() {
      bitField0_ = (bitField0_ & ~0x00000001);
      cursor_ = getDefaultInstance().getCursor();
    }

    public static final int LIMIT_FIELD_NUMBER = 3;
    private int limit_;
    @Override
    public int getLimit() {
      return limit_;
    }
    private void setLimit(int value) {

      limit_ = value;
    }
    private void clearLimit() {

      limit_ = 0;
    }

    public static final int VIDEO_ID_FIELD_NUMBER = 4;
    private long videoId_;
    @Override
    public boolean hasVideoId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public long getVideoId() {
      return videoId_;
    }
    private void setVideoId(long value) {
      bitField0_ |= 0x00000002;
      videoId_ = value;
    }
    private void clearVideoId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      videoId_ = 0L;
    }

    public static final int SKIP_IP_CONTENT_FIELD_NUMBER = 5;
    private boolean skipIpContent_;
    @Override
    public boolean getSkipIpContent() {
      return skipIpContent_;
    }
    private void setSkipIpContent(boolean value) {

      skipIpContent_ = value;
    }
    private void clearSkipIpContent() {

      skipIpContent_ = false;
    }

    public static GetLayoutCollectionRequest parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetLayoutCollectionRequest parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetLayoutCollectionRequest parseFrom(ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetLayoutCollectionRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetLayoutCollectionRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetLayoutCollectionRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetLayoutCollectionRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetLayoutCollectionRequest parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetLayoutCollectionRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetLayoutCollectionRequest parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetLayoutCollectionRequest parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetLayoutCollectionRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetLayoutCollectionRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetLayoutCollectionRequest, Builder> implements
        GetLayoutCollectionRequestOrBuilder {
      // Construct using GetLayoutCollectionRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getId() {
        return instance.getId();
      }
      public Builder setId(long value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      @Override
      public boolean hasCursor() {
        return instance.hasCursor();
      }
      @Override
      public ByteString getCursor() {
        return instance.getCursor();
      }
      public Builder setCursor(ByteString value) {
        copyOnWrite();
        instance.setCursor(value);
        return this;
      }
      public Builder clearCursor() {
        copyOnWrite();
        instance.clearCursor();
        return this;
      }

      @Override
      public int getLimit() {
        return instance.getLimit();
      }
      public Builder setLimit(int value) {
        copyOnWrite();
        instance.setLimit(value);
        return this;
      }
      public Builder clearLimit() {
        copyOnWrite();
        instance.clearLimit();
        return this;
      }

      @Override
      public boolean hasVideoId() {
        return instance.hasVideoId();
      }
      @Override
      public long getVideoId() {
        return instance.getVideoId();
      }
      public Builder setVideoId(long value) {
        copyOnWrite();
        instance.setVideoId(value);
        return this;
      }
      public Builder clearVideoId() {
        copyOnWrite();
        instance.clearVideoId();
        return this;
      }

      @Override
      public boolean getSkipIpContent() {
        return instance.getSkipIpContent();
      }
      public Builder setSkipIpContent(boolean value) {
        copyOnWrite();
        instance.setSkipIpContent(value);
        return this;
      }
      public Builder clearSkipIpContent() {
        copyOnWrite();
        instance.clearSkipIpContent();
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetLayoutCollectionRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "id_",
              "cursor_",
              "limit_",
              "videoId_",
              "skipIpContent_",
            };
            // Encoded field schema read by the lite runtime
            String info =
                "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0002\u0002" +
                "\u100a\u0000\u0003\u0004\u0004\u1002\u0001\u0005\u0007";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GetLayoutCollectionRequest> parser = PARSER;
          if (parser == null) {
            synchronized (GetLayoutCollectionRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<GetLayoutCollectionRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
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


    private static final GetLayoutCollectionRequest DEFAULT_INSTANCE;
    static {
      GetLayoutCollectionRequest defaultInstance = new GetLayoutCollectionRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetLayoutCollectionRequest.class, defaultInstance);
    }

    public static GetLayoutCollectionRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetLayoutCollectionRequest> PARSER;

    public static Parser<GetLayoutCollectionRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetLayoutCollectionRequestOrBuilder extends
      MessageLiteOrBuilder {

    long getId();

    boolean hasCursor();
    ByteString getCursor();

    @Override
    MessageLite getDefaultInstanceForType();

    int getLimit();

    boolean hasVideoId();
    long getVideoId();

    boolean getSkipIpContent();

    @Override
    boolean isInitialized();
  }

  public static final class GetLayoutCollectionResponse extends
      GeneratedMessageLite<
        GetLayoutCollectionResponse, GetLayoutCollectionResponse.Builder> implements
      GetLayoutCollectionResponseOrBuilder {
    private GetLayoutCollectionResponse() {
      items_ = emptyProtobufList();
      cursor_ = ByteString.EMPTY;
      title_ = "";
    }
    private int bitField0_;
    public static final int ITEMS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<Models.CollectionItem> items_;
    @Override
    public java.util.List<Models.CollectionItem> getItemsList() {
      return items_;
    }
    public java.util.List<? extends Models.CollectionItemOrBuilder>
        getItemsOrBuilderList() {
      return items_;
    }
    @Override
    public int getItemsCount() {
      return items_.size();
    }
    @Override
    public Models.CollectionItem getItems(int index) {
      return items_.get(index);
    }
    public Models.CollectionItemOrBuilder getItemsOrBuilder(
        int index) {
      return items_.get(index);
    }
    private void ensureItemsIsMutable() {
      Internal.ProtobufList<Models.CollectionItem> tmp = items_;
      if (!tmp.isModifiable()) {
        items_ = GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setItems(
        int index, Models.CollectionItem value) {
      value.getClass();
  ensureItemsIsMutable();
      items_.set(index, value);
    }
    private void addItems(Models.CollectionItem value) {
      value.getClass();
  ensureItemsIsMutable();
      items_.add(value);
    }
    private void addItems(
        int index, Models.CollectionItem value) {
      value.getClass();
  ensureItemsIsMutable();
      items_.add(index, value);
    }
    private void addAllItems(
        Iterable<? extends Models.CollectionItem> values) {
      ensureItemsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, items_);
    }
    private void clearItems() {
      items_ = emptyProtobufList();
    }
    private void removeItems(int index) {
      ensureItemsIsMutable();
      items_.remove(index);
    }

    public static final int CURSOR_FIELD_NUMBER = 2;
    private ByteString cursor_;
    @Override
    public boolean hasCursor() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public ByteString getCursor() {
      return cursor_;
    }
    private void setCursor(ByteString value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      cursor_ = value;
    }
    private void clearCursor() {
      bitField0_ = (bitField0_ & ~0x00000001);
      cursor_ = getDefaultInstance().getCursor();
    }

    public static final int AUDIENCE_TYPE_FIELD_NUMBER = 3;
    private int audienceType_;
    @Override
    public int getAudienceTypeValue() {
      return audienceType_;
    }
    @Override
    public Models.AudienceType getAudienceType() {
      Models.AudienceType result = Models.AudienceType.forNumber(audienceType_);
      return result == null ? Models.AudienceType.UNRECOGNIZED : result;
    }
    private void setAudienceTypeValue(int value) {
        audienceType_ = value;
    }
    private void setAudienceType(Models.AudienceType value) {
      audienceType_ = value.getNumber();

    }
    private void clearAudienceType() {

      audienceType_ = 0;
    }

    public static final int TITLE_FIELD_NUMBER = 4;
    private String title_;
    @Override
    public String getTitle() {
      return title_;
    }
    @Override
    public ByteString
        getTitleBytes() {
      return ByteString.copyFromUtf8(title_);
    }
    private void setTitle(
        String value) {
      value.getClass();

      title_ = value;
    }
    private void clearTitle() {

      title_ = getDefaultInstance().getTitle();
    }
    private void setTitleBytes(
        ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      title_ = value.toStringUtf8();

    }

    public static GetLayoutCollectionResponse parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetLayoutCollectionResponse parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetLayoutCollectionResponse parseFrom(ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetLayoutCollectionResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetLayoutCollectionResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetLayoutCollectionResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetLayoutCollectionResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetLayoutCollectionResponse parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetLayoutCollectionResponse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetLayoutCollectionResponse parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetLayoutCollectionResponse parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetLayoutCollectionResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetLayoutCollectionResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetLayoutCollectionResponse, Builder> implements
        GetLayoutCollectionResponseOrBuilder {
      // Construct using GetLayoutCollectionResponse.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public java.util.List<Models.CollectionItem> getItemsList() {
        return java.util.Collections.unmodifiableList(
            instance.getItemsList());
      }
      @Override
      public int getItemsCount() {
        return instance.getItemsCount();
      }
      @Override
      public Models.CollectionItem getItems(int index) {
        return instance.getItems(index);
      }
      public Builder setItems(
          int index, Models.CollectionItem value) {
        copyOnWrite();
        instance.setItems(index, value);
        return this;
      }
      public Builder setItems(
          int index, Models.CollectionItem.Builder builderForValue) {
        copyOnWrite();
        instance.setItems(index,
            builderForValue.build());
        return this;
      }
      public Builder addItems(Models.CollectionItem value) {
        copyOnWrite();
        instance.addItems(value);
        return this;
      }
      public Builder addItems(
          int index, Models.CollectionItem value) {
        copyOnWrite();
        instance.addItems(index, value);
        return this;
      }
      public Builder addItems(
          Models.CollectionItem.Builder builderForValue) {
        copyOnWrite();
        instance.addItems(builderForValue.build());
        return this;
      }
      public Builder addItems(
          int index, Models.CollectionItem.Builder builderForValue) {
        copyOnWrite();
        instance.addItems(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllItems(
          Iterable<? extends Models.CollectionItem> values) {
        copyOnWrite();
        instance.addAllItems(values);
        return this;
      }
      public Builder clearItems() {
        copyOnWrite();
        instance.clearItems();
        return this;
      }
      public Builder removeItems(int index) {
        copyOnWrite();
        instance.removeItems(index);
        return this;
      }

      @Override
      public boolean hasCursor() {
        return instance.hasCursor();
      }
      @Override
      public ByteString getCursor() {
        return instance.getCursor();
      }
      public Builder setCursor(ByteString value) {
        copyOnWrite();
        instance.setCursor(value);
        return this;
      }
      public Builder clearCursor() {
        copyOnWrite();
        instance.clearCursor();
        return this;
      }

      @Override
      public int getAudienceTypeValue() {
        return instance.getAudienceTypeValue();
      }
      public Builder setAudienceTypeValue(int value) {
        copyOnWrite();
        instance.setAudienceTypeValue(value);
        return this;
      }
      @Override
      public Models.AudienceType getAudienceType() {
        return instance.getAudienceType();
      }
      public Builder setAudienceType(Models.AudienceType value) {
        copyOnWrite();
        instance.setAudienceType(value);
        return this;
      }
      public Builder clearAudienceType() {
        copyOnWrite();
        instance.clearAudienceType();
        return this;
      }

      @Override
      public String getTitle() {
        return instance.getTitle();
      }
      @Override
      public ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      public Builder setTitle(
          String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      public Builder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      public Builder setTitleBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetLayoutCollectionResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "items_",
              Models.CollectionItem.class,
              "cursor_",
              "audienceType_",
              "title_",
            };
            // Encoded field schema read by the lite runtime
            String info =
                "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u001b\u0002" +
                "\u100a\u0000\u0003\f\u0004\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GetLayoutCollectionResponse> parser = PARSER;
          if (parser == null) {
            synchronized (GetLayoutCollectionResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<GetLayoutCollectionResponse>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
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


    private static final GetLayoutCollectionResponse DEFAULT_INSTANCE;
    static {
      GetLayoutCollectionResponse defaultInstance = new GetLayoutCollectionResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetLayoutCollectionResponse.class, defaultInstance);
    }

    public static GetLayoutCollectionResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetLayoutCollectionResponse> PARSER;

    public static Parser<GetLayoutCollectionResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetLayoutCollectionResponseOrBuilder extends
      MessageLiteOrBuilder {

    java.util.List<Models.CollectionItem> 
        getItemsList();
    Models.CollectionItem getItems(int index);
    int getItemsCount();

    boolean hasCursor();
    ByteString getCursor();

    @Override
    MessageLite getDefaultInstanceForType();

    int getAudienceTypeValue();
    Models.AudienceType getAudienceType();

    String getTitle();
    ByteString
        getTitleBytes();

    @Override
    boolean isInitialized();
  }

  public static final class GetIntroCategoriesRequest extends
      GeneratedMessageLite<
        GetIntroCategoriesRequest, GetIntroCategoriesRequest.Builder> implements
      GetIntroCategoriesRequestOrBuilder {
    private GetIntroCategoriesRequest() {
    }

    public static GetIntroCategoriesRequest parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetIntroCategoriesRequest parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetIntroCategoriesRequest parseFrom(ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetIntroCategoriesRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetIntroCategoriesRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetIntroCategoriesRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetIntroCategoriesRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetIntroCategoriesRequest parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetIntroCategoriesRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetIntroCategoriesRequest parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetIntroCategoriesRequest parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetIntroCategoriesRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetIntroCategoriesRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetIntroCategoriesRequest, Builder> implements
        GetIntroCategoriesRequestOrBuilder {
      // Construct using GetIntroCategoriesRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetIntroCategoriesRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = null;
            // Encoded field schema read by the lite runtime (no fields)
            String info =
                "\u0000\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GetIntroCategoriesRequest> parser = PARSER;
          if (parser == null) {
            synchronized (GetIntroCategoriesRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<GetIntroCategoriesRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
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


    private static final GetIntroCategoriesRequest DEFAULT_INSTANCE;
    static {
      GetIntroCategoriesRequest defaultInstance = new GetIntroCategoriesRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetIntroCategoriesRequest.class, defaultInstance);
    }

    public static GetIntroCategoriesRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetIntroCategoriesRequest> PARSER;

    public static Parser<GetIntroCategoriesRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetIntroCategoriesRequestOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
  }

  public static final class GetIntroCategoriesResponse extends
      GeneratedMessageLite<
        GetIntroCategoriesResponse, GetIntroCategoriesResponse.Builder> implements
      GetIntroCategoriesResponseOrBuilder {
    private GetIntroCategoriesResponse() {
      categories_ = emptyProtobufList();
    }
    public static final class Category extends
        GeneratedMessageLite<
          Category, Category.Builder> implements
        CategoryOrBuilder {
      private Category() {
        title_ = "";
      }
      public static final int ID_FIELD_NUMBER = 1;
      private int id_;
      @Override
      public int getId() {
        return id_;
      }
      private void setId(int value) {

        id_ = value;
      }
      private void clearId() {

        id_ = 0;
      }

      public static final int TITLE_FIELD_NUMBER = 2;
      private String title_;
      @Override
      public String getTitle() {
        return title_;
      }
      @Override
      public ByteString
          getTitleBytes() {
        return ByteString.copyFromUtf8(title_);
      }
      private void setTitle(
          String value) {
        value.getClass();

        title_ = value;
      }
      private void clearTitle() {

        title_ = getDefaultInstance().getTitle();
      }
      private void setTitleBytes(
          ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        title_ = value.toStringUtf8();

      }

      public static Category parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Category parseFrom(
          java.nio.ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Category parseFrom(ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Category parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Category parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Category parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Category parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Category parseFrom(
          java.io.InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Category parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Category parseDelimitedFrom(
          java.io.InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Category parseFrom(
          CodedInputStream input)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Category parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(Category prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          GeneratedMessageLite.Builder<
            Category, Builder> implements
          CategoryOrBuilder {
        // Construct using Category.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        @Override
        public int getId() {
          return instance.getId();
        }
        public Builder setId(int value) {
          copyOnWrite();
          instance.setId(value);
          return this;
        }
        public Builder clearId() {
          copyOnWrite();
          instance.clearId();
          return this;
        }

        @Override
        public String getTitle() {
          return instance.getTitle();
        }
        @Override
        public ByteString
            getTitleBytes() {
          return instance.getTitleBytes();
        }
        public Builder setTitle(
            String value) {
          copyOnWrite();
          instance.setTitle(value);
          return this;
        }
        public Builder clearTitle() {
          copyOnWrite();
          instance.clearTitle();
          return this;
        }
        public Builder setTitleBytes(
            ByteString value) {
          copyOnWrite();
          instance.setTitleBytes(value);
          return this;
        }
      }
      @Override
      public final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Category();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
                "id_",
                "title_",
              };
              // Encoded field schema read by the lite runtime
              String info =
                  "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002" +
                  "\u0208";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            Parser<Category> parser = PARSER;
            if (parser == null) {
              synchronized (Category.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new GeneratedMessageLite.DefaultInstanceBasedParser<Category>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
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


      private static final Category DEFAULT_INSTANCE;
      static {
        Category defaultInstance = new Category();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
          Category.class, defaultInstance);
      }

      public static Category getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<Category> PARSER;

      public static Parser<Category> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public interface CategoryOrBuilder extends
        MessageLiteOrBuilder {

      @Override
      MessageLite getDefaultInstanceForType();

      int getId();

      String getTitle();
      ByteString
          getTitleBytes();

      @Override
      boolean isInitialized();
    }
    public static final int CATEGORIES_FIELD_NUMBER = 1;
    private Internal.ProtobufList<Category> categories_;
    @Override
    public java.util.List<Category> getCategoriesList() {
      return categories_;
    }
    public java.util.List<? extends CategoryOrBuilder>
        getCategoriesOrBuilderList() {
      return categories_;
    }
    @Override
    public int getCategoriesCount() {
      return categories_.size();
    }
    @Override
    public Category getCategories(int index) {
      return categories_.get(index);
    }
    public CategoryOrBuilder getCategoriesOrBuilder(
        int index) {
      return categories_.get(index);
    }
    private void ensureCategoriesIsMutable() {
      Internal.ProtobufList<Category> tmp = categories_;
      if (!tmp.isModifiable()) {
        categories_ = GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setCategories(
        int index, Category value) {
      value.getClass();
  ensureCategoriesIsMutable();
      categories_.set(index, value);
    }
    private void addCategories(Category value) {
      value.getClass();
  ensureCategoriesIsMutable();
      categories_.add(value);
    }
    private void addCategories(
        int index, Category value) {
      value.getClass();
  ensureCategoriesIsMutable();
      categories_.add(index, value);
    }
    private void addAllCategories(
        Iterable<? extends Category> values) {
      ensureCategoriesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, categories_);
    }
    private void clearCategories() {
      categories_ = emptyProtobufList();
    }
    private void removeCategories(int index) {
      ensureCategoriesIsMutable();
      categories_.remove(index);
    }

    public static GetIntroCategoriesResponse parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetIntroCategoriesResponse parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetIntroCategoriesResponse parseFrom(ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetIntroCategoriesResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetIntroCategoriesResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetIntroCategoriesResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetIntroCategoriesResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetIntroCategoriesResponse parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetIntroCategoriesResponse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetIntroCategoriesResponse parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetIntroCategoriesResponse parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetIntroCategoriesResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetIntroCategoriesResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetIntroCategoriesResponse, Builder> implements
        GetIntroCategoriesResponseOrBuilder {
      // Construct using GetIntroCategoriesResponse.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public java.util.List<Category> getCategoriesList() {
        return java.util.Collections.unmodifiableList(
            instance.getCategoriesList());
      }
      @Override
      public int getCategoriesCount() {
        return instance.getCategoriesCount();
      }
      @Override
      public Category getCategories(int index) {
        return instance.getCategories(index);
      }
      public Builder setCategories(
          int index, Category value) {
        copyOnWrite();
        instance.setCategories(index, value);
        return this;
      }
      public Builder setCategories(
          int index, Category.Builder builderForValue) {
        copyOnWrite();
        instance.setCategories(index,
            builderForValue.build());
        return this;
      }
      public Builder addCategories(Category value) {
        copyOnWrite();
        instance.addCategories(value);
        return this;
      }
      public Builder addCategories(
          int index, Category value) {
        copyOnWrite();
        instance.addCategories(index, value);
        return this;
      }
      public Builder addCategories(
          Category.Builder builderForValue) {
        copyOnWrite();
        instance.addCategories(builderForValue.build());
        return this;
      }
      public Builder addCategories(
          int index, Category.Builder builderForValue) {
        copyOnWrite();
        instance.addCategories(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllCategories(
          Iterable<? extends Category> values) {
        copyOnWrite();
        instance.addAllCategories(values);
        return this;
      }
      public Builder clearCategories() {
        copyOnWrite();
        instance.clearCategories();
        return this;
      }
      public Builder removeCategories(int index) {
        copyOnWrite();
        instance.removeCategories(index);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetIntroCategoriesResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "categories_",
              Category.class,
            };
            // Encoded field schema read by the lite runtime
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GetIntroCategoriesResponse> parser = PARSER;
          if (parser == null) {
            synchronized (GetIntroCategoriesResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<GetIntroCategoriesResponse>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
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


    private static final GetIntroCategoriesResponse DEFAULT_INSTANCE;
    static {
      GetIntroCategoriesResponse defaultInstance = new GetIntroCategoriesResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetIntroCategoriesResponse.class, defaultInstance);
    }

    public static GetIntroCategoriesResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetIntroCategoriesResponse> PARSER;

    public static Parser<GetIntroCategoriesResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetIntroCategoriesResponseOrBuilder extends
      MessageLiteOrBuilder {

    java.util.List<GetIntroCategoriesResponse.Category> 
        getCategoriesList();
    GetIntroCategoriesResponse.Category getCategories(int index);
    int getCategoriesCount();

    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
  }
}
