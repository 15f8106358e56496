// Stand-in for androidx.activity's ActivityResult (not served by any registry): only the members this app calls.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    public ActivityResult(final Intent data, final int resultCode) {
        this.data = data;
        this.resultCode = resultCode;
    }

    public final Intent data;
    public final int resultCode;
}
