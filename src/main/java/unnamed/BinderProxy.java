/*
 * Final binder proxy that passes its binder, interface descriptor and version straight to
 * BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

@SuppressWarnings("unused")
public final class BinderProxy extends BaseBinderProxy implements ProxiedInterface {

	public BinderProxy(final IBinder impl,
										 final String iDescriptor, final int version) {super(impl, iDescriptor, version);}
}
