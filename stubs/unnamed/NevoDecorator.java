// Stand-in for the notification add-on's decorator interface (not served by any registry): the type NevoDecoratorStub implements.
package unnamed;

import android.os.IInterface;

public interface NevoDecorator extends IInterface {}
