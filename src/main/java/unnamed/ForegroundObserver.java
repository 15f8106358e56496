/*
 * When the app moves to the background, cancels the task handle of the app behind each listener
 * entry of every initialized FirebaseApp; moving to the foreground changes nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class ForegroundObserver implements StateObserver {
   public static final AtomicReference holder = new AtomicReference<>();

   @Override
   public final void onStateChanged(boolean foreground) {
      synchronized (FirebaseApp.lock) {
         // The instance map is copied while FirebaseApp.lock is held, and only then iterated.
         for (FirebaseApp firebaseApp : new ArrayList<>(FirebaseApp.instances.values())) {
            if (firebaseApp.initialized.get()) {
               for (SessionEntry entry : (CopyOnWriteArrayList<SessionEntry>) firebaseApp.listeners) {
                  FirebaseApp app = entry.app;
                  if (!foreground) {
                     ((TaskHandle) app.taskHandle.get()).cancel();
                     continue;
                  }
                  app.getClass();
               }
            }
         }
      }
   }
}
