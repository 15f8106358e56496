package unnamed;

import android.content.pm.ComponentInfo;

import java.util.Objects;
import java.util.function.Predicate;

/** Kind 0: a component of the registration's package (any, if it names none); 1: a class name it names; 2: a component of the class it names. */
public final class RegistrationMatcher implements Predicate<Object> {
    public final ReceiverRegistration registration;
    public final int kind;

    public RegistrationMatcher(final ReceiverRegistration registration, final int kind) {
        this.registration = registration;
        this.kind = kind;
    }

    @Override public boolean test(final Object value) {
        switch (kind) {
            // Kind 0 needs a ComponentInfo. A null package name matches every component.
            case 0: return registration.packageName == null || registration.packageName.equals(((ComponentInfo) value).packageName);
            // Kind 1 compares the value itself, so two nulls also count as a match.
            case 1: return Objects.equals(registration.className, value);
            // Any kind other than 0 or 1 compares the component's class name.
            default: return Objects.equals(registration.className, ((ComponentInfo) value).name);
        }
    }
}
