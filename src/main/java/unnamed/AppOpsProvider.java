/*
 * Produces one of three app-ops values for an OwnerState, chosen by the kind fixed at
 * construction. Kind 0 gives the platform "appops" system service. Kind 1 gives a
 * Hacks$AppOpsManager view built over the owner's lazyServices value. Any other kind grants
 * GET_APP_OPS_STATS through the shell and yields Unit.INSTANCE.
 */
package unnamed;

import com.rennotix.greenify.utils.Hacks$AppOpsManager;

import java.util.Objects;

public final class AppOpsProvider implements ValueProvider {
    public final int kind;
    public final OwnerState owner;

    public AppOpsProvider(OwnerState owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object produce() {
        // Any kind other than 0 or 1 falls to the default branch, so the permission grant runs for
        // it.
        switch (this.kind) {
            case 0: {
                final OwnerState ownerState = this.owner;
                Checks.checkNotNull(ownerState, "this$0");
                final Object systemService = ownerState.context.getSystemService("appops");
                Objects.requireNonNull(systemService);
                return systemService;
            }
            case 1: {
                final OwnerState ownerState2 = this.owner;
                Checks.checkNotNull(ownerState2, "this$0");
                return ((Hacks$AppOpsManager) new FallbackHandle(ownerState2.lazyServices.getValue()).create(Hacks$AppOpsManager.class));
            }
            default: {
                final OwnerState ownerState3 = this.owner;
                Checks.checkNotNull(ownerState3, "this$0");
                ThemeChecks.grantPermissionViaShell(ownerState3.context, "android.permission.GET_APP_OPS_STATS");
                return Unit.INSTANCE;
            }
        }
    }
}
