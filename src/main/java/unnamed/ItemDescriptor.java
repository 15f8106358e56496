/*
 * Holds a list item's title and subtitle, flags and click action; both strings are resolved from
 * resource ids once in the constructor and kept as final values.
 */
package unnamed;

import java.util.function.Consumer;

public final class ItemDescriptor {
   public final String title;
   public final int flags;
   public final Consumer action;
   public final String subtitle;

   public ItemDescriptor(HostActivity context, int titleRes, int flags, Consumer action, int subtitleRes) {
      String title = context.getString(titleRes);
      String subtitle = context.getString(subtitleRes);
      this.title = title;
      this.flags = flags;
      this.action = action;
      this.subtitle = subtitle;
   }
}
