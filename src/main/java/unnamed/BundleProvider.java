/*
 * Contract for any object that can hand over a Bundle through a single getter.
 */
package unnamed;

import android.os.Bundle;

public interface BundleProvider {

	Bundle getBundle();

}
