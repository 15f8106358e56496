/*
 * Produces a value chosen by kind. Kind 0 reads the current item list from an Api, and kind 1
 * reports a HostActivity as fully drawn and returns null. Any other kind asks the app's own
 * content provider for a binder, passes any binder it gets to BinderHolder and returns
 * UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import moe.shizuku.api.BinderContainer;

public final class BinderConnector implements ValueProvider {

  public BinderConnector(Object obj, int type) {
    this.kind = type;
    this.source = obj;
  }

  /**
   * Fixes what source must be for produce(): an Api for 0, a HostActivity for 1, a Context for
   * every other value.
   */
  public final int kind;
  public final Object source;

  @Override
  public Object produce() {
    int kind = this.kind;
    Object source = this.source;
    switch(kind) {
      case 0:
        return (List) ((Api)source).items.getValue();
      case 1:
        ((HostActivity)source).reportFullyDrawn();
        return null;
      default:
        Context context = (Context)source;
        Checks.checkNotNullParameter(context, "$context");
        if (!ProviderProcessState.isProviderProcess) {
          context.registerReceiver(new BinderReceiver(3), new IntentFilter("moe.shizuku.api.action.BINDER_RECEIVED"));
          Bundle bundle = null;
          try {
            // If the provider call throws, bundle stays null, so no binder is handed on.
            bundle = context.getContentResolver().call(
              Uri.parse("content://" + context.getPackageName() + ".shizuku"),
              "getBinder", null, new Bundle());
          } catch (Throwable e) {

          }
          if (bundle != null) {
            // The class loader is set before getParcelable so that the container class can be
            // resolved when the parcel is read.
            bundle.setClassLoader(BinderContainer.class.getClassLoader());
            BinderContainer binderContainer = (BinderContainer)bundle.getParcelable("moe.shizuku.privileged.api.intent.extra.BINDER");
            if (binderContainer != null && binderContainer.binder != null) {
              BinderHolder.onBinderReceived(binderContainer.binder, context.getPackageName());
            }
          }
        }
        return UnitValue.INSTANCE;
    }
  }
}
