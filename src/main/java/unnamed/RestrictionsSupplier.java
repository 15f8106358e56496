package unnamed;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.BaseBundle;

/**
 * kind 0 reports whether the app restrictions list the app-ops delegation. Any other kind returns
 * the RestrictionsManager system service.
 */
public final class RestrictionsSupplier implements ValueProvider {
    public final SharedHelper owner;
    public final int kind;

    public RestrictionsSupplier(SharedHelper owner, int select) {
        this.kind = select;
        this.owner = owner;
    }

    @Override
    public final Object produce() {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                RestrictionsManager manager = (RestrictionsManager) ((LazyValue) this.owner.tertiary).get();
                // Stays false if the manager, the restrictions bundle or the string array is
                // missing.
                boolean delegated = false;
                if (manager != null) {
                    BaseBundle restrictions = manager.getApplicationRestrictions();
                    if (restrictions != null) {
                        String[] delegations = restrictions.getStringArray("com.example.island.delegation");
                        if (delegations != null && ArrayUtil.contains("-island-delegation-app-ops", delegations)) {
                            delegated = true;
                        }
                    }
                }

                return delegated;
            }
            default:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // getSystemService(Class) may return null when the service is unavailable.
                return (RestrictionsManager) ((Context) this.owner.primary).getSystemService(
                        RestrictionsManager.class
                );
        }
    }
}
