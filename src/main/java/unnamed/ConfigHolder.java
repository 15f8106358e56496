package unnamed;

/** A settings screen part's holder: its host screen (GreenifySettings or CutoffManager). */
public final class ConfigHolder {
    /**
     * Typed as Object because it holds either screen, so check the type before casting.
     */
    public Object host;
}
