/*
 * Supplier whose behaviour depends on kind; both kinds read from the owning SharedHelper. Kind 0
 * takes the RestrictionsManager from the owner's lazy value and returns true only when the
 * application restrictions hold a string array under the delegation key that includes the app-ops
 * entry. A missing manager, bundle or array gives false. Any other kind looks up the
 * RestrictionsManager system service from the owner's context. get forwards to produce.
 */
package unnamed;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.BaseBundle;

import java.util.Arrays;
import java.util.function.Supplier;

public final class RestrictionsSupplier implements ValueProvider, Supplier {
    public final SharedHelper owner;
    public final int kind;

    public RestrictionsSupplier(SharedHelper owner, int select) {
        this.kind = select;
        this.owner = owner;
    }

    @Override
    public final Object get() { return produce(); }

    @Override
    public final Object produce() {
        switch (this.kind) {
            case 0: {
                ParamChecks.checkNotNull(this.owner, "this$0");
                RestrictionsManager manager = (RestrictionsManager) ((LazyValue) this.owner.tertiary).get();
                boolean delegated = false;
                if (manager != null) {
                    BaseBundle restrictions = manager.getApplicationRestrictions();
                    if (restrictions != null) {
                        String[] delegations = restrictions.getStringArray("com.rennotix.island.delegation");
                        if (delegations != null && Arrays.asList(delegations).contains("-island-delegation-app-ops")) {
                            delegated = true;
                        }
                    }
                }

                // The result is boxed to a Boolean because produce returns Object.
                return delegated;
            }
            default:
                ParamChecks.checkNotNull(this.owner, "this$0");
                return (RestrictionsManager) ((Context) this.owner.primary).getSystemService(
                        RestrictionsManager.class
                );
        }
    }
}
