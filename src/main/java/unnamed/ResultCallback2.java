package unnamed;

import android.os.Bundle;

public interface ResultCallback2 {

    /**
     * Receives a result string together with a bundle of result values.
     */
    void logBreadcrumbEvent(String result, Bundle results);
}
