// Stand-in for androidx.activity's IntentSenderRequest (served as an AAR, androidx.activity:activity, whose constructor is
// internal there, while the app calls it): only the members this app calls, over android.content.IntentSender.
package androidx.activity.result;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lacks androidx's CREATOR, so a parcel written here cannot be read back.
 */
public final class IntentSenderRequest implements Parcelable {
    public IntentSenderRequest(final IntentSender intentSender, final Intent fillInIntent, final int flagsMask, final int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    public IntentSender getIntentSender() { return intentSender; }
    public Intent getFillInIntent() { return fillInIntent; }
    public int getFlagsMask() { return flagsMask; }
    public int getFlagsValues() { return flagsValues; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(intentSender, flags);
        dest.writeParcelable(fillInIntent, flags);
        dest.writeInt(flagsMask);
        dest.writeInt(flagsValues);
    }

    private final IntentSender intentSender;
    private final Intent fillInIntent;
    private final int flagsMask, flagsValues;
}
