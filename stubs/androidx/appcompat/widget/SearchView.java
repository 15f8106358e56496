// Stand-in for androidx.appcompat's SearchView (served as an AAR, androidx.appcompat:appcompat, whose SearchAutoComplete has this field, private,
// and which needs androidx.core and its own R and resources, which this build doesn't make): only the members this app calls, over android.widget.SearchView.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class SearchView extends android.widget.SearchView {
    public SearchView(final Context context) { super(context); }

    /**
     * No code here reads the flag; the library's class acts on it.
     */
    public static class SearchAutoComplete extends AutoCompleteTextView {
        public SearchAutoComplete(final Context context) { super(context); }

        /** the soft input is to be shown when the window gets focus */
        public boolean mHasPendingShowSoftInputRequest;
    }
}
