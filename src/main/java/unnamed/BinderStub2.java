/*
 * Abstract binder base that acts as its own IInterface and stub, with a default version of 0.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub2 extends Binder implements IInterface, StubInterface {

	public static final int defaultVersion = 0;
}
