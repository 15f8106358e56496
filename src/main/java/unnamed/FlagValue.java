/*
 * Serves several unrelated roles selected by its integer id. It reports the first strong text
 * direction in a prefix of a CharSequence and registers ten record encoders on an encoder
 * registry. It also builds an ExecutorHolder around a qualified Executor from a component lookup,
 * and returns one typed flag value per id. VALUE_1 to VALUE_29 are the shared instances for ids 1
 * to 29. Only create and get branch on id.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Executor;

public class FlagValue implements Strategy, ComponentFactory, ValueProvider2 {
    /**
     * create treats ids 3 and 4 specially and get maps ids 10 to 28 to individual flags; the other
     * ids take the default branches.
     */
    public static final FlagValue VALUE_1 = new FlagValue(1);
    public static final FlagValue VALUE_2 = new FlagValue(2);
    public static final FlagValue VALUE_3 = new FlagValue(3);
    public static final FlagValue VALUE_4 = new FlagValue(4);
    public static final FlagValue VALUE_5 = new FlagValue(5);
    public static final FlagValue VALUE_6 = new FlagValue(6);
    public static final FlagValue VALUE_7 = new FlagValue(7);
    public static final FlagValue VALUE_8 = new FlagValue(8);
    public static final FlagValue VALUE_9 = new FlagValue(9);
    public static final FlagValue VALUE_10 = new FlagValue(10);
    public static final FlagValue VALUE_11 = new FlagValue(11);
    public static final FlagValue VALUE_12 = new FlagValue(12);
    public static final FlagValue VALUE_13 = new FlagValue(13);
    public static final FlagValue VALUE_14 = new FlagValue(14);
    public static final FlagValue VALUE_15 = new FlagValue(15);
    public static final FlagValue VALUE_16 = new FlagValue(16);
    public static final FlagValue VALUE_17 = new FlagValue(17);
    public static final FlagValue VALUE_18 = new FlagValue(18);
    public static final FlagValue VALUE_19 = new FlagValue(19);
    public static final FlagValue VALUE_20 = new FlagValue(20);
    public static final FlagValue VALUE_21 = new FlagValue(21);
    public static final FlagValue VALUE_22 = new FlagValue(22);
    public static final FlagValue VALUE_23 = new FlagValue(23);
    public static final FlagValue VALUE_24 = new FlagValue(24);
    public static final FlagValue VALUE_25 = new FlagValue(25);
    public static final FlagValue VALUE_26 = new FlagValue(26);
    public static final FlagValue VALUE_27 = new FlagValue(27);
    public static final FlagValue VALUE_28 = new FlagValue(28);
    public static final FlagValue VALUE_29 = new FlagValue(29);

    /**
     * Read only by create and get to pick a branch.
     */
    public final int id;

    public FlagValue(int id) {
        this.id = id;
    }

    // Returns 0 for the first strong right-to-left character, 1 for left-to-right, 2 if none was found
    public int detectDirectionality(CharSequence charSequence, int length) {
        // Starts at 2. The loop stops at the first character that sets the result to 0 or 1, so
        // only the first strong character decides.
        int result = 2;
        // length must not exceed charSequence.length(), or charAt throws; a length of 0 returns 2
        // without reading anything.
        for (int index = 0; index < length && result == 2; index++) {
            // Each char is classified on its own with Character.getDirectionality(char), which
            // returns the Character.DIRECTIONALITY_* codes.
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            LoaderHelper heuristic = DirectionHeuristics.DEFAULT;
            // Code 0 (LEFT_TO_RIGHT) skips this block and reaches the assignment of 1 below.
            if (directionality != 0) {
                // 1 and 2 are RIGHT_TO_LEFT and RIGHT_TO_LEFT_ARABIC.
                if (directionality == 1 || directionality == 2) {
                    result = 0;
                    continue;
                }
                switch (directionality) {
                    // 14 and 15 (LRE and LRO) leave the switch and also count as left-to-right.
                    case 14:
                    case 15:
                        break;
                    // 16 and 17 (RLE and RLO) count as right-to-left; continue moves on to the
                    // next loop step, where the condition ends the loop.
                    case 16:
                    case 17:
                        result = 0;
                        continue;
                    // Digits, spaces, punctuation and other weak or neutral classes keep scanning.
                    // For example "12 a" stays at 2 until 'a' sets 1.
                    default:
                        result = 2;
                        continue;
                }
            }
            result = 1;
        }
        return result;
    }

    /**
     * Registers ten encoder singletons, each under both RecordN and RecordNValue, so both types
     * share one encoder; twenty registrations in all.
     */
    public void registerEncoders(EncoderConfig encoderConfig) {
        Record1Encoder record1Encoder = Record1Encoder.INSTANCE;
        // The config must really be an EncoderRegistry, or this cast throws ClassCastException.
        EncoderRegistry registry = (EncoderRegistry) encoderConfig;
        registry.registerEncoder(Record1.class, record1Encoder);
        registry.registerEncoder(Record1Value.class, record1Encoder);
        Record2Encoder record2Encoder = Record2Encoder.INSTANCE;
        registry.registerEncoder(Record2.class, record2Encoder);
        registry.registerEncoder(Record2Value.class, record2Encoder);
        Record3Encoder record3Encoder = Record3Encoder.INSTANCE;
        registry.registerEncoder(Record3.class, record3Encoder);
        registry.registerEncoder(Record3Value.class, record3Encoder);
        Record4Encoder record4Encoder = Record4Encoder.INSTANCE;
        registry.registerEncoder(Record4.class, record4Encoder);
        registry.registerEncoder(Record4Value.class, record4Encoder);
        Record5Encoder record5Encoder = Record5Encoder.INSTANCE;
        registry.registerEncoder(Record5.class, record5Encoder);
        registry.registerEncoder(Record5Value.class, record5Encoder);
        Record6Encoder record6Encoder = Record6Encoder.INSTANCE;
        registry.registerEncoder(Record6.class, record6Encoder);
        registry.registerEncoder(Record6Value.class, record6Encoder);
        Record7Encoder record7Encoder = Record7Encoder.INSTANCE;
        registry.registerEncoder(Record7.class, record7Encoder);
        registry.registerEncoder(Record7Value.class, record7Encoder);
        Record8Encoder record8Encoder = Record8Encoder.INSTANCE;
        registry.registerEncoder(Record8.class, record8Encoder);
        registry.registerEncoder(Record8Value.class, record8Encoder);
        Record9Encoder record9Encoder = Record9Encoder.INSTANCE;
        registry.registerEncoder(Record9.class, record9Encoder);
        registry.registerEncoder(Record9Value.class, record9Encoder);
        Record10Encoder record10Encoder = Record10Encoder.INSTANCE;
        registry.registerEncoder(Record10.class, record10Encoder);
        registry.registerEncoder(Record10Value.class, record10Encoder);
    }

    /**
     * Id 3 selects the executor qualified by PrimaryExecutorQualifier and id 4 the one qualified
     * by SecondaryExecutorQualifier. Every other id, including those used by get, gets
     * DefaultExecutorQualifier. Each branch passes the looked-up object to the same not-null
     * check, casts it to Executor and wraps it in a new ExecutorHolder.
     */
    @Override
    public Object create(ComponentLookup lookup) {
        int i = this.id;
        // One message string serves all three checks.
        String message = "c.get(Qualified.qualifie…a, Executor::class.java))";
        if (i == 3) {
            // The key pairs the qualifier annotation class with Executor, so the lookup must hold
            // an Executor under that exact pair.
            Object executor = lookup.getQualified(new QualifiedKey(PrimaryExecutorQualifier.class, Executor.class));
            Intrinsics.checkExpressionNotNull(executor, message);
            return new ExecutorHolder((Executor) executor);
        } else if (i != 4) {
            Object executor = lookup.getQualified(new QualifiedKey(DefaultExecutorQualifier.class, Executor.class));
            Intrinsics.checkExpressionNotNull(executor, message);
            return new ExecutorHolder((Executor) executor);
        } else {
            Object executor = lookup.getQualified(new QualifiedKey(SecondaryExecutorQualifier.class, Executor.class));
            Intrinsics.checkExpressionNotNull(executor, message);
            return new ExecutorHolder((Executor) executor);
        }
    }

    /**
     * Returns one flag chosen by id. Ids 10, 11, 12 and 14 give a Long; 13, 16, 17, 20 and 26 give
     * that Long narrowed to a boxed int; 18 and 22 give a String. Ids 15, 19, 21, 23, 24, 25, 27
     * and 28 give a Boolean, and any other id returns EighthFlags.BOOL_1.
     */
    @Override
    public Object get() {
        switch (this.id) {
            case 10: {
                // Reading the non-constant static FlagRegistry.ALL triggers that class's static
                // initialization before any flag is read.
                List flags = FlagRegistry.ALL;
                ((CoreFlags) CoreFlagsSupplier.INSTANCE.get()).getClass();
                // getClass() on the supplier result (above) and on the value (below) throws
                // NullPointerException if either is null, so a Long is returned only when both are
                // present.
                Long value = (Long) CoreFlags.LONG_1.value();
                value.getClass();
                return value;
            }
            case 11: {
                List flags = FlagRegistry.ALL;
                ((CoreFlags) CoreFlagsSupplier.INSTANCE.get()).getClass();
                Long value = (Long) CoreFlags.LONG_2.value();
                value.getClass();
                return value;
            }
            case 12: {
                List flags = FlagRegistry.ALL;
                ((CoreFlags) CoreFlagsSupplier.INSTANCE.get()).getClass();
                Long value = (Long) CoreFlags.LONG_3.value();
                value.getClass();
                return value;
            }
            case 13: {
                List flags = FlagRegistry.ALL;
                ((CoreFlags) CoreFlagsSupplier.INSTANCE.get()).getClass();
                // Unboxing throws on a null value, and the narrowing keeps only the low 32 bits. A
                // flag of 4294967297 (2^32 + 1) becomes 1, and 2147483648 becomes -2147483648.
                return (int) ((Long) CoreFlags.LONG_4.value()).longValue();
            }
            case 14: {
                List flags = FlagRegistry.ALL;
                ((CoreFlags) CoreFlagsSupplier.INSTANCE.get()).getClass();
                Long value = (Long) CoreFlags.LONG_5.value();
                value.getClass();
                return value;
            }
            case 15: {
                List flags = FlagRegistry.ALL;
                ((SecondFlags) SecondFlagsSupplier.INSTANCE.get()).getClass();
                // Boolean flags pass the same two null checks and are returned boxed.
                Boolean value = (Boolean) SecondFlags.BOOL_1.value();
                value.getClass();
                return value;
            }
            case 16: {
                List flags = FlagRegistry.ALL;
                ((SecondFlags) SecondFlagsSupplier.INSTANCE.get()).getClass();
                return (int) ((Long) SecondFlags.LONG_1.value()).longValue();
            }
            case 17: {
                List flags = FlagRegistry.ALL;
                ((CoreFlags) CoreFlagsSupplier.INSTANCE.get()).getClass();
                return (int) ((Long) CoreFlags.LONG_6.value()).longValue();
            }
            case 18: {
                List flags = FlagRegistry.ALL;
                ((CoreFlags) CoreFlagsSupplier.INSTANCE.get()).getClass();
                // String flags get no null check on the value, so a null String is returned as it
                // is.
                return (String) CoreFlags.STRING_1.value();
            }
            case 19: {
                List flags = FlagRegistry.ALL;
                ((ThirdFlagsImpl) (ThirdFlags) ThirdFlagsHolder.INSTANCE.supplier.get()).getClass();
                // The holder's supplier result is cast first to the interface and then to its
                // Impl, so any other implementation throws ClassCastException; the flag is then
                // read from a static on the Impl.
                Boolean value = (Boolean) ThirdFlagsImpl.BOOL_1.value();
                value.getClass();
                return value;
            }
            case 20: {
                List flags = FlagRegistry.ALL;
                ((CoreFlags) CoreFlagsSupplier.INSTANCE.get()).getClass();
                return (int) ((Long) CoreFlags.LONG_7.value()).longValue();
            }
            case 21: {
                List flags = FlagRegistry.ALL;
                ((FourthFlagsImpl) (FourthFlags) FourthFlagsHolder.INSTANCE.supplier.get()).getClass();
                Boolean value = (Boolean) FourthFlagsImpl.BOOL_1.value();
                value.getClass();
                return value;
            }
            case 22: {
                List flags = FlagRegistry.ALL;
                ((CoreFlags) CoreFlagsSupplier.INSTANCE.get()).getClass();
                return (String) CoreFlags.STRING_2.value();
            }
            case 23: {
                List flags = FlagRegistry.ALL;
                ((FifthFlagsImpl) (FifthFlags) FifthFlagsHolder.INSTANCE.supplier.get()).getClass();
                Boolean value = (Boolean) FifthFlagsImpl.BOOL_1.value();
                value.getClass();
                return value;
            }
            case 24: {
                List flags = FlagRegistry.ALL;
                ((SixthFlagsImpl) (SixthFlags) SixthFlagsHolder.INSTANCE.supplier.get()).getClass();
                Boolean value = (Boolean) SixthFlagsImpl.BOOL_1.value();
                value.getClass();
                return value;
            }
            case 25: {
                List flags = FlagRegistry.ALL;
                ((SeventhFlagsImpl) (SeventhFlags) SeventhFlagsHolder.INSTANCE.supplier.get()).getClass();
                Boolean value = (Boolean) SeventhFlagsImpl.BOOL_1.value();
                value.getClass();
                return value;
            }
            case 26: {
                List flags = FlagRegistry.ALL;
                ((CoreFlags) CoreFlagsSupplier.INSTANCE.get()).getClass();
                return (int) ((Long) CoreFlags.LONG_8.value()).longValue();
            }
            case 27: {
                List flags = FlagRegistry.ALL;
                ((EighthFlags) EighthFlagsSupplier.INSTANCE.get()).getClass();
                Boolean value = (Boolean) EighthFlags.BOOL_2.value();
                value.getClass();
                return value;
            }
            case 28: {
                List flags = FlagRegistry.ALL;
                ((EighthFlags) EighthFlagsSupplier.INSTANCE.get()).getClass();
                Boolean value = (Boolean) EighthFlags.BOOL_3.value();
                value.getClass();
                return value;
            }
            // Reached for ids 1 to 9, 29 and any other id not listed above.
            default: {
                List flags = FlagRegistry.ALL;
                ((EighthFlags) EighthFlagsSupplier.INSTANCE.get()).getClass();
                Boolean value = (Boolean) EighthFlags.BOOL_1.value();
                value.getClass();
                return value;
            }
        }
    }
}
