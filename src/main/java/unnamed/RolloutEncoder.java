/*
 * Stateless singleton encoder that writes a rollout's rolloutId and variantId, in that order, as
 * named fields through the given writer.
 */
package unnamed;

public final class RolloutEncoder implements Encoder {

    public static final RolloutEncoder INSTANCE = new RolloutEncoder();
    public static final FieldDescriptor ROLLOUT_ID = FieldDescriptor.of("rolloutId");
    public static final FieldDescriptor VARIANT_ID = FieldDescriptor.of("variantId");

    @Override
    public final void encode(Object obj, Object obj2) {
        Rollout rollout = (Rollout) obj;
        FieldWriter fieldWriter = (FieldWriter) obj2;
        // The rollout must actually be a RolloutValue, or this cast throws ClassCastException.
        RolloutValue value = (RolloutValue) rollout;
        fieldWriter.writeObject(ROLLOUT_ID, value.rolloutId);
        fieldWriter.writeObject(VARIANT_ID, value.variantId);
    }
}
