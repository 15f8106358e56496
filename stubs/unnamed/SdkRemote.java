// Stand-in for the notification add-on's SDK holder (not served by any registry): the write-back method NevoDecoratorStub resolves from the add-on.
package unnamed;

import java.lang.reflect.Method;

public final class SdkRemote {
    public static Method writeBackToParcel;
}
