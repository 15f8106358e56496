/*
 * Request type that also exposes the AppInfo for one app.
 */
package unnamed;

public interface AppDetailsProvider extends Request {
    AppInfo getAppInfo();
}
