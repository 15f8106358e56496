package unnamed;

/** Whether a feature can run here: code 0 ready, 1 needs a permission, 2 not supported; supported null = not applicable. */
public final class FeatureStatus {

    public static final FeatureStatus NONE = new FeatureStatus(0, Boolean.TRUE, null);
    /**
     * The same instance as NONE, so identity checks treat the two alike.
     */
    public static final FeatureStatus PERMITTED = NONE;
    public static final FeatureStatus NOT_PERMITTED = new FeatureStatus(1, Boolean.TRUE, null);
    /**
     * A null supported means not applicable. isAvailable is then false, the same as for
     * Boolean.FALSE.
     */
    public static final FeatureStatus SECONDARY_USER = new FeatureStatus(2, null, null);

    public FeatureStatus(final int code, final Boolean supported, final CharSequence reason) {
        this.code = code;
        this.supported = supported;
        this.reason = reason;
    }

    /**
     * NOT_PERMITTED is supported yet inactive, because its code is 1.
     */
    public boolean isActive() { return code == 0; }
    public boolean isEnabled() { return isActive(); }
    /**
     * TRUE.equals makes both null and FALSE give false without unboxing.
     */
    public boolean isAvailable() { return Boolean.TRUE.equals(supported); }

    public final int code;
    public final Object supported;
    public final CharSequence reason;
}
