/*
 * Loads a typeface for a cache key and reports the outcome as a FontResult holding either the
 * Typeface or an integer status. A cache hit returns at once. Otherwise font data is fetched
 * through FontProviderHelper, turned into a status, and only a zero status leads to
 * TypefaceFactory building and caching the typeface. A single-thread font executor, a lock and a
 * pending-request map are set up here as shared static state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TypefaceLoader {
    public static final SizedCache typefaceCache = new SizedCache(16);
    public static final ThreadPoolExecutor fontExecutor;
    public static final Object lock = new Object();
    public static final PendingRequestMap fontRequestHandler = new PendingRequestMap();

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        threadFactory.threadName = "fonts-androidx";
        threadFactory.threadPriority = 10;
        // The pool has no core threads and at most one thread, so queued tasks run one at a time.
        // An idle thread ends after 10 seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        fontExecutor = executor;
    }

    public static FontResult loadFont(String cacheKey, Context context, LoadOptions loadOptions, int style) {
        Typeface typeface = (Typeface) typefaceCache.get(cacheKey);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            DialogBuilder familyResult = FontProviderHelper.fetchFonts(context, loadOptions);
            // -3 is the fallback status, kept when the fetch status is neither 0 nor 1 and when a
            // font reports a negative code.
            int status = -3;
            int resultStatus = familyResult.statusCode;
            if (resultStatus == 0) {
                FontInfo[] fonts = (FontInfo[]) familyResult.payload;
                // A null or empty font list yields status 1.
                if (fonts == null || fonts.length == 0) {
                    status = 1;
                } else {
                    int length = fonts.length;
                    int index = 0;
                    // The first font with a non-zero result code decides the status
                    while (true) {
                        if (index >= length) {
                            status = 0;
                            break;
                        }
                        int fontResult = fonts[index].resultCode;
                        // A negative code stops the scan with status -3, and a positive code
                        // becomes the status. Codes [0, 3, -1] give 3, [0, -5] give -3, and all
                        // zeros give 0.
                        if (fontResult != 0) {
                            if (fontResult < 0) {
                                break;
                            }
                            status = fontResult;
                            break;
                        }
                        index++;
                    }
                }
            } else {
                // A fetch status of 1 maps to -2, and any other non-zero fetch status maps to -3.
                status = resultStatus == 1 ? -2 : -3;
            }
            // Any non-zero status returns without building a typeface or touching the cache.
            if (status != 0) {
                return new FontResult(status);
            }
            Typeface loaded = TypefaceFactory.createTypeface(context, (FontInfo[]) familyResult.payload, style);
            if (loaded == null) {
                // A failed build returns -3 and caches nothing, so the next call with this key
                // fetches again.
                return new FontResult(-3);
            }
            typefaceCache.put(cacheKey, loaded);
            return new FontResult(loaded);
        } catch (PackageManager.NameNotFoundException unused) {
            // A NameNotFoundException from the fetch or the build becomes status -1.
            return new FontResult(-1);
        }
    }
}
