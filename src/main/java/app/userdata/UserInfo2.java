/*
 * Holds a user record with four optional fields (gender, age, id, source) and converts it to and
 * from a protocol stream. read and write ask the protocol for its scheme class and hand the work
 * to a scheme built by the matching factory in SCHEME_FACTORIES. The tagged scheme writes each
 * present field with its descriptor, and its reader skips ids or types it does not expect. The
 * tuple scheme writes a four-bit presence mask followed by the bare values in a fixed order, so
 * writer and reader must keep that order in step. gender, id and source count as present when they
 * are non-null, while age uses a bit in issetBitfield because an int cannot be null.
 */
package app.userdata;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({ "cast", "rawtypes", "serial", "unchecked" })
public class UserInfo2
implements Serializable, Cloneable, TBase<UserInfo2, UserInfo2.Field2>
{
  private static final StructDesc STRUCT_DESC = new StructDesc("UserInfo");
  // Each descriptor pairs a name with the type code and field id that the tagged writer emits; ids
  // 1 to 4 match the switch cases in UserInfoStandardScheme.read and the Field2 constants.
  private static final FieldDesc GENDER_FIELD_DESC = new FieldDesc(
      "gender", (byte) 8, (short) 1);
  private static final FieldDesc AGE_FIELD_DESC = new FieldDesc("age",
      (byte) 8, (short) 2);
  private static final FieldDesc ID_FIELD_DESC = new FieldDesc("id",
      (byte) 11, (short) 3);
  private static final FieldDesc SOURCE_FIELD_DESC = new FieldDesc(
      "source", (byte) 11, (short) 4);

  // These fields are public and their presence is judged by null, so assigning null directly makes
  // a field absent for toString and both writers.
  public Gender gender;
  public int age;
  public String id;
  public String source;

  // Keyed by scheme class; if a protocol reports a class that is not a key here, get returns null
  // and the chained getScheme call throws NullPointerException.
  private static final Map<Class<? extends Scheme2>, SchemeFactory> SCHEME_FACTORIES = new HashMap();

  static
  {
    // Both factories are created once, at class load, and are shared by every instance.
    SCHEME_FACTORIES.put(StandardScheme.class,
        new UserInfoStandardSchemeFactory((byte) 0));
    SCHEME_FACTORIES.put(TupleScheme.class,
        new UserInfoTupleSchemeFactory((byte) 0));
  }

  // bit 0 records whether the primitive age field has been set
  private byte issetBitfield = 0;
  private Field2[] optionals = { Field2.GENDER, Field2.AGE,
      Field2.ID, Field2.SOURCE };
  // Filled and wrapped as unmodifiable in the static block further down.
  public static final Map<Field2, FieldMetaData> FIELD_META_DATA_MAP;

  // Returns this so that calls can be chained, for example new
  // UserInfo2().setGender(g).setAge(30).
  public final UserInfo2 setGender(Gender paramgender) {
    this.gender = paramgender;
    return this;
  }

  public final boolean isSetGender() {
    return this.gender != null;
  }

  public final void setGenderIsSet(boolean paramBoolean) {
  }

  // age is primitive, so a default 0 cannot signal absence; recording the set flag here lets
  // writers tell an explicit 0 from an unset value.
  public final UserInfo2 setAge(int paramInt) {
    this.age = paramInt;
    setAgeIsSet(true);
    return this;
  }

  // On a fresh instance age is 0 and bit 0 is clear, so this returns false until setAge or a
  // reader marks it.
  public final boolean isSetAge() {
    return BitUtils.testBit(this.issetBitfield, 0);
  }

  public final void setAgeIsSet(boolean paramBoolean) {
    this.issetBitfield = BitUtils.setBit(this.issetBitfield,
        0, true);
  }

  public final UserInfo2 setId(String paramString) {
    this.id = paramString;
    return this;
  }

  public final boolean isSetId() {
    return this.id != null;
  }

  public final void setIdIsSet(boolean paramBoolean) {
  }

  public final UserInfo2 setSource(String paramString) {
    this.source = paramString;
    return this;
  }

  public final boolean isSetSource() {
    return this.source != null;
  }

  public final void setSourceIsSet(boolean paramBoolean) {
  }

  // A new scheme object is obtained from the factory on every call, so schemes keep no state
  // between messages.
  @Override
  public final void read(Protocol paramTProtocol)
      throws ProtocolException {
    SCHEME_FACTORIES.get(paramTProtocol.getSchemeClass())
    .getScheme()
    .read(paramTProtocol, this);
  }

  @Override
  public final void write(Protocol paramTProtocol)
      throws ProtocolException {
    SCHEME_FACTORIES.get(paramTProtocol.getSchemeClass())
    .getScheme()
    .write(paramTProtocol, this);
  }

  // Only present fields are printed, comma-separated; with gender null, age set to 30, id "u1" and
  // source null the result is "UserInfo(age:30, id:u1)".
  @Override
  public String toString() {
    StringBuilder localStringBuilder = new StringBuilder(
        "UserInfo(");
    boolean bool = true;
    if (isSetGender()) {
      localStringBuilder.append("gender:");
      if (this.gender == null)
        localStringBuilder.append("null");
      else
        localStringBuilder.append(this.gender);
      bool = false;
    }
    // bool stays true until the first field is printed, which keeps a leading ", " out of the
    // output.
    if (isSetAge()) {
      if (!bool)
        localStringBuilder.append(", ");
      localStringBuilder.append("age:");
      localStringBuilder.append(this.age);
      bool = false;
    }
    if (isSetId()) {
      if (!bool)
        localStringBuilder.append(", ");
      localStringBuilder.append("id:");
      if (this.id == null)
        localStringBuilder.append("null");
      else
        localStringBuilder.append(this.id);
      bool = false;
    }
    if (isSetSource()) {
      if (!bool)
        localStringBuilder.append(", ");
      localStringBuilder.append("source:");
      if (this.source == null)
        localStringBuilder.append("null");
      else
        localStringBuilder.append(this.source);
    }
    localStringBuilder.append(")");
    return localStringBuilder.toString();
  }

  // all fields are optional, so there is nothing to check
  public static void validate()
      throws ProtocolException {
  }

  static {
    // All four entries carry the same requirement code 2; gender is described as an enum of
    // Gender, and the other three as primitive type codes matching their descriptors.
    Map localEnumMap = new EnumMap(
        Field2.class);
    localEnumMap.put(
        Field2.GENDER,
        new FieldMetaData("gender", (byte) 2,
            new StructMetaData((byte) 16, Gender.class)));

    localEnumMap.put(Field2.AGE,
        new FieldMetaData("age", (byte) 2,
            new PrimitiveMetaData((byte) 8)));
    localEnumMap.put(Field2.ID,
        new FieldMetaData("id", (byte) 2,
            new PrimitiveMetaData((byte) 11)));

    localEnumMap.put(Field2.SOURCE,
        new FieldMetaData("source", (byte) 2,
            new PrimitiveMetaData((byte) 11)));

    FIELD_META_DATA_MAP = Collections
        .unmodifiableMap(localEnumMap);

    // Registers the frozen map globally under UserInfo2.class so that generic code can look up
    // this struct's fields by class.
    FieldMetaData.addStructMetaDataMap(UserInfo2.class,
        FIELD_META_DATA_MAP);
  }

  // Gives each field its wire id and its name; BY_NAME maps the name back to the constant.
  public static enum Field2
  implements FieldIdEnum
  {
    GENDER((short) 1, "gender"),
    AGE((short) 2, "age"),
    ID((short) 3, "id"),
    SOURCE((short) 4, "source");

    private static final Map<String, Field2> BY_NAME = new HashMap();
    private final short thriftId;
    private final String fieldName;

    @Override
    public final short getThriftId()
    {
      return this.thriftId;
    }

    /**
     * Enum constants are built before other statics, so the constructor cannot touch BY_NAME; it
     * is filled here once all constants exist.
     */
    static
    {
      Iterator localIterator = EnumSet
          .allOf(Field2.class).iterator();

      while (localIterator.hasNext()) {
        Field2 localField2 = (Field2) localIterator
            .next();
        BY_NAME.put(localField2.fieldName, localField2);
      }
    }

    Field2(short paramShort, String paramString)
    {
      this.thriftId = paramShort;
      this.fieldName = paramString;
    }
  }

  // Compact encoding that writes no field ids or descriptors, only a presence mask and the values.
  private static final class UserInfoTupleScheme extends
  TupleScheme
  {
    private UserInfoTupleScheme() {
    }

    UserInfoTupleScheme(byte paramByte) {
      this();
    }

    @Override
    public final void write(Protocol paramProtocol,
        TBase paramBase) throws ProtocolException {
      UserInfo2 localUserInfo = (UserInfo2) paramBase;
      TupleProtocol localTTupleProtocol = (TupleProtocol) paramProtocol;
      // Bits 0 to 3 stand for gender, age, id and source; with only age and source present the
      // mask has bits 1 and 3 set.
      BitSet localBitSet = new BitSet();
      if (localUserInfo.isSetGender()) {
        localBitSet.set(0);
      }
      if (localUserInfo.isSetAge()) {
        localBitSet.set(1);
      }
      if (localUserInfo.isSetId()) {
        localBitSet.set(2);
      }
      if (localUserInfo.isSetSource()) {
        localBitSet.set(3);
      }
      // The mask is written with a width of 4, and the values then follow in the same gender, age,
      // id, source order that the reader expects.
      localTTupleProtocol.writeBitSet(localBitSet, 4);
      if (localUserInfo.isSetGender()) {
        // gender travels as the int from getValue and is mapped back through Gender.findByValue on
        // read.
        localTTupleProtocol.writeI32(localUserInfo.gender
            .getValue());
      }

      if (localUserInfo.isSetAge()) {
        localTTupleProtocol.writeI32(localUserInfo.age);
      }

      if (localUserInfo.isSetId()) {
        localTTupleProtocol.writeString(localUserInfo.id);
      }

      if (localUserInfo.isSetSource()) {
        localTTupleProtocol
        .writeString(localUserInfo.source);
      }
    }

    @Override
    public final void read(Protocol paramProtocol,
        TBase paramBase) throws ProtocolException {
      UserInfo2 localUserInfo = (UserInfo2) paramBase;
      TupleProtocol localTTupleProtocol = (TupleProtocol) paramProtocol;
      // Reading the same width of 4 keeps the stream aligned; a field whose bit is clear is not
      // read and keeps its current value.
      BitSet localBitSet = localTTupleProtocol
          .readBitSet(4);
      if (localBitSet.get(0)) {
        localUserInfo.gender = Gender
            .findByValue(localTTupleProtocol.readI32());

        localUserInfo.setGenderIsSet(true);
      }
      if (localBitSet.get(1)) {
        localUserInfo.age = localTTupleProtocol.readI32();
        localUserInfo.setAgeIsSet(true);
      }
      if (localBitSet.get(2)) {
        localUserInfo.id = localTTupleProtocol.readString();
        localUserInfo.setIdIsSet(true);
      }
      if (localBitSet.get(3)) {
        localUserInfo.source = localTTupleProtocol.readString();
        localUserInfo.setSourceIsSet(true);
      }
    }
  }

  // Hands out a fresh tuple scheme for each read or write.
  private static final class UserInfoTupleSchemeFactory
  implements SchemeFactory
  {
    private UserInfoTupleSchemeFactory() {
    }

    UserInfoTupleSchemeFactory(byte paramByte) {
      this();
    }

    @Override
    public final Scheme2 getScheme() {
      return new UserInfo2.UserInfoTupleScheme(
          (byte) 0);
    }
  }

  // Tagged encoding: each field is preceded by a descriptor, so fields may arrive in any order and
  // unknown ones can be skipped.
  private static final class UserInfoStandardScheme extends
  StandardScheme
  {
    private UserInfoStandardScheme() {
    }

    UserInfoStandardScheme(byte paramByte) {
      this();
    }

    @Override
    public final void read(Protocol paramProtocol,
        TBase paramBase) throws ProtocolException {
      UserInfo2 localUserInfo = (UserInfo2) paramBase;
      paramProtocol.readStructBegin();
      // Reads one field header per pass and stops at a header whose type is 0.
      while (true)
      {
        FieldDesc localTField = paramProtocol.readFieldBegin();
        if (localTField.type == 0) {
          break;
        }
        // A known id whose type differs from the expected one is skipped rather than read, as is
        // any unknown id, so a stream with extra or changed fields still parses.
        switch (localTField.id) {
        case 1: 
          if (localTField.type == 8) {
            localUserInfo.gender = Gender
                .findByValue(paramProtocol.readI32());

            localUserInfo
            .setGenderIsSet(true);
          } else {
            ProtocolUtil.skip(paramProtocol,
                localTField.type);
          }
          break;
        case 2: 
          if (localTField.type == 8) {
            localUserInfo.age = paramProtocol.readI32();
            localUserInfo.setAgeIsSet(true);
          } else {
            ProtocolUtil.skip(paramProtocol,
                localTField.type);
          }
          break;
        case 3: 
          if (localTField.type == 11) {
            localUserInfo.id = paramProtocol.readString();
            localUserInfo.setIdIsSet(true);
          } else {
            ProtocolUtil.skip(paramProtocol,
                localTField.type);
          }
          break;
        case 4: 
          if (localTField.type == 11) {
            localUserInfo.source = paramProtocol
                .readString();

            localUserInfo.setSourceIsSet(true);
          } else {
            ProtocolUtil.skip(paramProtocol,
                localTField.type);
          }
          break;
        default: 
          ProtocolUtil.skip(paramProtocol,
              localTField.type);
        }
      }
      // The struct end is read only after the stop header, and validate is called last, once every
      // field has been taken in.
      paramProtocol.readStructEnd();
      UserInfo2.validate();
    }

    @Override
    public final void write(Protocol paramProtocol,
        TBase paramBase) throws ProtocolException {
      UserInfo2 localUserInfo = (UserInfo2) paramBase;
      UserInfo2.validate();

      StructDesc localTStruct = UserInfo2.STRUCT_DESC;
      paramProtocol.writeStructBegin();
      // Absent fields are left out of the stream altogether, so a reader leaves those fields at
      // their current values.
      if ((localUserInfo.gender != null)
          && (localUserInfo.isSetGender())) {
        paramProtocol
        .writeFieldBegin(UserInfo2.GENDER_FIELD_DESC);

        paramProtocol
        .writeI32(localUserInfo.gender.getValue());
      }
      // age is written whenever bit 0 is set, so an explicitly set 0 is sent while an untouched 0
      // is not.
      if (localUserInfo.isSetAge()) {
        paramProtocol
        .writeFieldBegin(UserInfo2.AGE_FIELD_DESC);

        paramProtocol.writeI32(localUserInfo.age);
      }
      if ((localUserInfo.id != null)
          && (localUserInfo.isSetId())) {
        paramProtocol.writeFieldBegin(UserInfo2.ID_FIELD_DESC);

        paramProtocol.writeString(localUserInfo.id);
      }
      if ((localUserInfo.source != null)
          && (localUserInfo.isSetSource())) {
        paramProtocol
        .writeFieldBegin(UserInfo2.SOURCE_FIELD_DESC);

        paramProtocol.writeString(localUserInfo.source);
      }
      // The stop marker written here is what ends the read loop, and it must come before
      // writeStructEnd.
      paramProtocol.writeFieldStop();
      paramProtocol.writeStructEnd();
    }
  }

  // Hands out a fresh tagged scheme for each read or write.
  private static final class UserInfoStandardSchemeFactory
  implements SchemeFactory
  {
    private UserInfoStandardSchemeFactory() {
    }

    UserInfoStandardSchemeFactory(byte paramByte) {
      this();
    }

    @Override
    public final Scheme2 getScheme()
    {
      return new UserInfo2.UserInfoStandardScheme(
          (byte) 0);
    }
  }
}
