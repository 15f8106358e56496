/*
 * Fetches from the GitHub API URL built from the two constructor strings. fetch parses the
 * response text into the Capacity type with a shared JSON parser, returning null when parsing
 * fails.
 */
package unnamed;

public final class GithubRepoLoader extends ApiLoader {
    public static final Provider parserCache = new Provider(3);

    public GithubRepoLoader(String str, String str2) {
        super(Capacity.class, "https://api.github.com/repos/" + str + "/" + str2);
    }

    @Override // unnamed.ApiLoader
    public final Object fetch(String str) {
        try {
            JsonParser parser = (JsonParser) parserCache.get();
            return parser.nullSafeParse(str, new ClassRef(this.type));
        } catch (ParseFailedException unused) {
        }
        return null;
    }
}
