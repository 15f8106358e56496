package unnamed;

import android.os.Bundle;

/** Told of each analytics event. */
public interface AnalyticsListener {
    void onAnalyticsEvent(Bundle bundle);
}
