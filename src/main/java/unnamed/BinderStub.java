/*
 * Abstract Binder base for BinderInterface whose static transaction code is set to zero.
 */
package unnamed;

import android.os.Binder;

public abstract class BinderStub extends Binder implements BinderInterface {
	public static final int transactionCode;

    static {
        transactionCode = 0;
    }
}
