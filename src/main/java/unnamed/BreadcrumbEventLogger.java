/*
 * Single-method interface taking an event name and its Bundle of parameters.
 */
package unnamed;

import android.os.Bundle;

public interface BreadcrumbEventLogger {

    /**
     * Logs an analytics event, its name with its parameters, as a breadcrumb.
     */
    void logBreadcrumbEvent(String name, Bundle params);
}
