/*
 * Maps each input string to a UriRequest built from the owning manager, that string, and the name
 * and Uri fixed at construction.
 */
package unnamed;

import android.net.Uri;

import java.util.function.Function;

public final class UriMappingFunction implements Function {
    public UriMappingFunction(CutoffManager owner, String name, Uri uri) {
        this.owner = owner;
        this.name = name;
        this.uri = uri;
    }

    @Override
    public final Object apply(Object input) {
        String value = (String)input;
        CutoffManager manager = this.owner;
        // getClass throws NullPointerException here if owner is null, before the request is built.
        manager.getClass();
        return new UriRequest(manager, value, this.name, this.uri, 1);
    }

    public final CutoffManager owner;
    public final String name;
    public final Uri uri;
}
