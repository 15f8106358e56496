/*
 * Stores serialized events as UTF-8 files in named subdirectories, and lists stored event files
 * across three directories. writeEvent serializes an event, names the file from an atomic counter
 * and writes it. It then trims the subdirectory's matching files down to the session limit taken
 * from config. Static helpers read, write and delete whole files.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventStore {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static final int MAX_FILES = 15;

    public static final EventSerializer SERIALIZER = new EventSerializer();
    public static final FileComparator AGE_COMPARATOR = new FileComparator(2);
    public static final PrefixFilter FILE_FILTER = new PrefixFilter(2);
    public final EventDirs dirs;
    public final Config config;
    public final Logger logger;

    /**
     * Shared by every write on this store; getAndIncrement gives each event file of this instance
     * its own number.
     */
    public final AtomicInteger sequence = new AtomicInteger(0);

    public EventStore(EventDirs dirs, Config config, Logger logger) {
        this.dirs = dirs;
        this.config = config;
        this.logger = logger;
    }

    public static void deleteFiles(List<File> files) {
        for (File f : files) {
            f.delete();
        }
    }

    /**
     * Reads the whole file in 8 KiB chunks and decodes it as UTF-8; a read that returns 0 or -1
     * ends the loop.
     */
    public static String readFile(File f) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(f)) {
            while (true) {
                int n = fis.read(buffer);
                if (n <= 0) {
                    return new String(byteArrayOutputStream.toByteArray(), UTF8);
                }
                byteArrayOutputStream.write(buffer, 0, n);
            }
        }
    }

    /**
     * Replaces the file's content with the text encoded as UTF-8; try-with-resources closes the
     * writer even if writing throws.
     */
    public static void writeFile(File file, String text) throws IOException {
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            writer.write(text);
        }
    }

    /**
     * Primary and secondary files are sorted together by AGE_COMPARATOR. Tertiary files are sorted
     * on their own and appended, so they always come after the others whatever their age.
     */
    public final ArrayList<File> listEventFiles() {
        EventDirs dirs = this.dirs;
        ArrayList<File> allEvents = new ArrayList<>();

        // First primary
        allEvents.addAll(EventDirs.filesOf(((File) dirs.primaryDir).listFiles()));

        // Then secondary
        allEvents.addAll(EventDirs.filesOf(((File) dirs.secondaryDir).listFiles()));
        Collections.sort(allEvents, AGE_COMPARATOR);

// Finally tertiary
        List<File> tertiary = EventDirs.filesOf(((File) dirs.tertiaryDir).listFiles());
        Collections.sort(tertiary, AGE_COMPARATOR);
        allEvents.addAll(tertiary);
        return allEvents;
    }

    /**
     * Returns the names in the root directory in reverse natural string order; the set collapses
     * duplicate names.
     */
    public final NavigableSet listDirNamesDescending() {
        TreeSet<String> dirNames = new TreeSet<>(EventDirs.filesOf(((File) dirs.rootDir).list()));
        return dirNames.descendingSet();
    }

    public final void writeEvent(Event event, String subdirName, boolean primary) {

        EventDirs dirs = this.dirs;
        int maxCount = this.config.getLimits().session.maxCount;
        EventSerializer ser = EventStore.SERIALIZER;
        ser.getClass();
        String json = EventSerializer.delegate.serialize(event);

        // Example: the eighth write with primary true joins "event", "0000000007" and "_". %010d
        // zero-pads the counter to ten digits.
        String fileName = StringUtils.joinThree("event", String.format(Locale.US, "%010d", sequence.getAndIncrement()), primary ? "_" : "");

        try {
            File file = dirs.eventFile(subdirName, fileName);
            writeFile(file, json);
        } catch (IOException ignored) {

        }

        // The subdirectory is created if missing before it is listed, because listFiles on a
        // missing directory returns null.
        PrefixFilter filter = new PrefixFilter(3);
        File subdir = new File((File) dirs.rootDir, subdirName);
        subdir.mkdirs();
        List<File> files = EventDirs.filesOf(subdir.listFiles(filter));

        Collections.sort(files, new FileComparator(3));
        int n = files.size();

        // Deletes files from the front of the sorted list until at most maxCount remain. Example:
        // maxCount 5 with 7 files deletes the first two and stops when n reaches 5.
        for (File file : files) {
            if (n <= maxCount) {
                break;
            }
            EventDirs.deleteFile(file);
            n--;
        }

    }

}
