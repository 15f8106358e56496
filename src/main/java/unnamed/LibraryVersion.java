/*
 * Immutable name-and-version pair with value equality, a hash combining both fields and a readable
 * toString.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(final String libraryName, final String version) {
        super();
        this.libraryName = libraryName;
        // Only a null version is rejected, with the message "Null version"; libraryName is stored
        // as given.
        if (version != null) {
            this.version = version;
            return;
        }
        throw new NullPointerException("Null version");
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            final LibraryVersion libraryVersion = (LibraryVersion)o;
            if (this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Takes the name hash, mixes it, multiplies by 1000003 and then XORs in the version hash,
        // so equal pairs always hash alike and swapping name and version normally changes the
        // result.
        return (this.libraryName.hashCode() ^ 0xF4243) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendAll(new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version="), this.version, "}");
    }
}
