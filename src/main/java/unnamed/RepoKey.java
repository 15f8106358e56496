/*
 * Immutable key pairing an owner and a repository name, equal only when both strings match.
 */
package unnamed;

public final class RepoKey {
    public final String owner;
    public final String repo;

    public RepoKey(String str, String str2) {
        this.owner = str;
        this.repo = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclass instances never compare equal.
        if (obj != null && RepoKey.class == obj.getClass()) {
            RepoKey repoKey = (RepoKey) obj;
            if (!this.owner.equals(repoKey.owner) || !this.repo.equals(repoKey.repo)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as 31 * owner + repo, consistent with equals.
        return this.repo.hashCode() + (this.owner.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Renders as the simple class name with labelled owner and repo values via SharedHelper.
        SharedHelper sharedHelper = new SharedHelper(RepoKey.class.getSimpleName());
        sharedHelper.addValue(this.owner, "owner");
        sharedHelper.addValue(this.repo, "repo");
        return sharedHelper.toString();
    }
}
