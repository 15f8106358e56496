/*
 * Abstract base joining ClientOwner and ServiceConnection; it adds no members of its own.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class AbstractServiceConnection implements ClientOwner, ServiceConnection {

}
