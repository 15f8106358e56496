/*
 * Holds a table from each LifecycleEvent ordinal to a fixed case number from 1 to 7, filled once
 * when the class loads.
 */
package unnamed;

// Maps lifecycle events to switch case indices.
public abstract class LifecycleEventMap {
   public static final int[] $SwitchMap$unnamed$LifecycleEvent;

   static {
      // Sized to the run-time constant count so every ordinal is in range; a slot that is never
      // set stays 0.
      int[] map = new int[LifecycleEvent.values().length];
      // Each entry sits in its own try, so a constant missing at run time only leaves its slot at
      // 0 instead of failing class loading.
      try {
         map[LifecycleEvent.ON_CREATE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[LifecycleEvent.ON_START.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[LifecycleEvent.ON_RESUME.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         map[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         map[LifecycleEvent.ON_STOP.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         map[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         map[LifecycleEvent.ON_ANY.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$LifecycleEvent = map;
   }
}
