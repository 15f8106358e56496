// Stand-in for the notification add-on's SDK holder (no artifact of its SDK is known to be served here): the write-back method NevoDecoratorStub resolves from the add-on.
package unnamed;

import java.lang.reflect.Method;

public final class SdkRemote {
    public static Method writeBackToParcel;
}
