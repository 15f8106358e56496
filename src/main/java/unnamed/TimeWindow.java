/*
 * Lite protocol message with four optional fields: a number, start and end TimeValues and an
 * enabled flag. Presence is tracked in bitField0_. The static setters set a field's bit together
 * with its value. dynamicMethod supplies the runtime with the default instance, new instances,
 * builders and message info.
 */
package unnamed;

/**
 * Message holding a number, a start time, an end time and an enabled flag.
 */
public final class TimeWindow extends LiteMessage
{
  /**
   * Presence bits: 0x1 number, 0x2 start time, 0x4 end time, 0x8 enabled.
   */
  private int bitField0_;
  private int number_;
  public boolean hasNumber() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  public int getNumber() {
    return number_;
  }

  private boolean enabled_;
  public boolean hasEnabled() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  public boolean getEnabled() {
    return enabled_;
  }

  private TimeValue startTime_;
  public TimeValue getStartTime() {
    // An unset start time reads as the TimeValue default instance, never null.
    return startTime_ == null ? TimeValue.getDefaultInstance() : startTime_;
  }

  private TimeValue endTime_;
  public boolean hasEndTime() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  public TimeValue getEndTime() {
    return endTime_ == null ? TimeValue.getDefaultInstance() : endTime_;
  }

  public static TimeWindowBuilder newBuilder() {
    return (TimeWindowBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(final int method) {
    // Shifted by one, so method 1 gives the byte 1, 3 the message info, 4 a new message, 5 a
    // builder and 6 the default instance; 2 and any other value give null.
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
        final Object[] objects = {"", "", "", "", ""};
        return new MessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new TimeWindow();
      }
      case 4: {
        return new TimeWindowBuilder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
    }
    return null;
  }

  private static final TimeWindow DEFAULT_INSTANCE;
  static {
    final TimeWindow defaultInstance = new TimeWindow();
    DEFAULT_INSTANCE = defaultInstance;
    LiteMessage.registerDefaultInstance(
            TimeWindow.class, defaultInstance);
  }

  /**
   * Each setter marks its field present; a value equal to the default still counts as set.
   */
  public static void setNumber(final TimeWindow m, final int number) {
    m.bitField0_ |= 0x00000001;
    m.number_ = number;
  }

  public static void setStartTime(final TimeWindow m, final TimeValue time) {
    m.startTime_ = time;
    m.bitField0_ |= 0x00000002;
  }

  public static void setEndTime(final TimeWindow m, TimeValue time) {
    m.endTime_ = time;
    m.bitField0_ |= 0x00000004;
  }

  public static void setEnabled(final TimeWindow m, final boolean enabled) {
    m.bitField0_ |= 0x00000008;
    m.enabled_ = enabled;
  }
}
