/*
 * A file filter that accepts names starting with "cpu" followed directly by a digit.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class CpuDirFilter implements FileFilter
{
    @Override
    public final boolean accept(final File file) {
        final String name = file.getName();
        // For example, "cpu0" passes but "cpufreq" does not.
        return name.startsWith("cpu") && Character.isDigit(name.charAt(3));
    }
}
