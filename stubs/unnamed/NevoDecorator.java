// Stand-in for the notification add-on's decorator interface (no artifact of its SDK is known to be served here): the type NevoDecoratorStub implements.
package unnamed;

import android.os.IInterface;

public interface NevoDecorator extends IInterface {}
