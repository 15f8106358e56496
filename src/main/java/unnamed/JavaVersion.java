/*
 * Parses the running Java major version once, at class load, from the java.version property.
 */
package unnamed;

public abstract class JavaVersion {
    public static final int MAJOR_VERSION;

    static {
        String property = System.getProperty("java.version");
        int version;
        try {
            // Splits on dots and underscores; legacy "1.x" strings use the second part, so
            // "1.8.0_292" gives 8 and "17.0.2" gives 17.
            String[] parts = property.split("[._]");
            version = Integer.parseInt(parts[0]);
            if (version == 1 && parts.length > 1) {
                version = Integer.parseInt(parts[1]);
            }
        } catch (NumberFormatException e) {
            version = -1;
        }
        if (version == -1) {
            version = -1;
            try {
                // Fall back to the leading digits of the version string.
                StringBuilder sb = new StringBuilder();
                // For "17-ea" the split parse fails and this loop yields 17; with no leading
                // digits, parseInt("") throws and -1 remains.
                for (int i = 0; i < property.length(); i++) {
                    char ch = property.charAt(i);
                    if (!Character.isDigit(ch)) {
                        break;
                    } else {
                        sb.append(ch);
                    }
                }
                version = Integer.parseInt(sb.toString());
            } catch (NumberFormatException e) {
            }
        }
        // 6 is the final default when both parses fail.
        if (version == -1) {
            version = 6;
        }
        MAJOR_VERSION = version;
    }
}
