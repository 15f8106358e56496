/*
 * Defines five test flags, each with a typed default, all read through one LoaderHelper built from
 * the flag content URI. They are created once, when the class initializes.
 */
package unnamed;

public final class TestFlags implements FlagSet {
    public static final FlagEntry longFlag;
    public static final FlagEntry stringFlag;
    public static final FlagEntry booleanFlag;
    public static final FlagEntry doubleFlag;
    public static final FlagEntry intFlag;

    static {
        final LoaderHelper loaderHelper = new LoaderHelper(FlagUris.getContentUri(), false, true);
        booleanFlag = loaderHelper.createBoolean("measurement.test.boolean_flag", false);
        doubleFlag = new FlagEntry(loaderHelper, "measurement.test.double_flag", -3.0, 2);
        // The int flag is created through createLong, so its value is read as a long.
        intFlag = loaderHelper.createLong(-2L, "measurement.test.int_flag");
        longFlag = loaderHelper.createLong(-1L, "measurement.test.long_flag");
        stringFlag = new FlagEntry(loaderHelper, "measurement.test.string_flag", "---", 3);
    }
}
