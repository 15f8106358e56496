/*
 * Moves a file by renaming it first and falls back to copying and then deleting.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileMover {
    /** Moves the file, replacing the destination; copies and deletes where renaming fails. */
    public static void move(final File from, final File to) throws IOException {
        if (from.renameTo(to)) return;
        // renameTo can fail, for example across file systems; the copy then overwrites any
        // existing destination.
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // If the source cannot be removed, both files remain and the IOException names the source.
        if (! from.delete()) throw new IOException("Unable to delete " + from);
    }
}
