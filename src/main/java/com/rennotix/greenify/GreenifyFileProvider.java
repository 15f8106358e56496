/*
 * Serves files only to the android system package: a fixed empty URI gets the read end of a pipe
 * whose write end is already closed, and all other URIs go to the base provider.
 */
package com.rennotix.greenify;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

import lombok.val;
import unnamed.BaseFileProvider;

public class GreenifyFileProvider extends BaseFileProvider {

    public static final Uri emptyFileUri = Uri.parse("content://com.rennotix.greenify.files/empty");

    @Override public final ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
        // Every other caller, including one with a null calling package, gets
        // FileNotFoundException.
        if (! "android".equals(getCallingPackage())) throw new FileNotFoundException("Access denied");
        if (emptyFileUri.equals(uri)) try {
            val pipe = ParcelFileDescriptor.createPipe();
            pipe[1].close();    // Close the write end, so the reader gets an empty stream.
            return pipe[0];
        } catch (final IOException e) { throw new FileNotFoundException(e.toString()); }
        return super.openFile(uri, mode);
    }
}
