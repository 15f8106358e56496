// Stand-in for androidx.activity's ActivityResult (served as an AAR, androidx.activity:activity; its class doesn't fit: the
// app constructs ActivityResult(intent, resultCode), the served one takes (resultCode, intent)): only the members this app calls.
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
