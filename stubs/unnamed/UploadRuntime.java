// Stand-in for the Firebase transport runtime (served as an AAR, com.google.android.datatransport:transport-runtime; the app calls its internals as classes of package unnamed, which no served class is): analytics uploads go nowhere here.
package unnamed;

public final class UploadRuntime {
    public static UploadRuntime getInstance() { return INSTANCE; }

    public final Uploader uploader = new Uploader();

    public static final class Uploader {
        public void upload(final SendContext context, final int attempt) {}
    }

    private static final UploadRuntime INSTANCE = new UploadRuntime();
}
