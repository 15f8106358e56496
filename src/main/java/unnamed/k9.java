package unnamed;

/** ActivityResultHelper.DEFAULT (nothing reads it). */
public final class k9 {
}
