/*
 * One-shot initialization listener. On a result it posts a TaskRunnable2 to the main looper with a
 * 500 ms delay, then removes itself from the registry so later results are not delivered to it.
 */
package unnamed;

import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitListener implements InitListener {
    public final EmojiCompatInitializer initializer;
    public final ObserverRegistry loader;

    public EmojiInitListener(EmojiCompatInitializer initializer, ObserverRegistry loader) {
        this.initializer = initializer;
        this.loader = loader;
    }

    @Override
    public final void onInitResult(Request request) {
        this.initializer.getClass();
        HandlerFactory.create(Looper.getMainLooper()).postDelayed(new TaskRunnable2(2), 500L);
        this.loader.removeObserver(this);
    }
}
