/*
 * Holds the mutable bookkeeping for one component: its name, connection, whether it is bound, a
 * queue of pending requests and a restart counter.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayDeque;

public final class ComponentState {
   public final ComponentName componentName;
   public ServiceBinding connection;
   public boolean bound = false;
   public final ArrayDeque pendingRequests = new ArrayDeque();
   public int restartCount = 0;

   public ComponentState(ComponentName componentName) {
      this.componentName = componentName;
   }
}
