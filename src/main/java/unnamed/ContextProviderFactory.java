/*
 * Builds a context-bound object from three providers, with the construction type choosing which
 * two helper providers are used. get() reads all three providers on every call and returns a new
 * instance each time.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory implements Provider2 {
   public final Provider2 contextProvider;
   public final Provider2 firstProvider;
   public final Provider2 secondProvider;
   public final int type;

   public ContextProviderFactory(FallbackHandle context, int type) {
      this.type = type;
      ProviderFactory second;
      ProviderInstance first;
      // Type 1 uses the permission and app helpers; any other type uses the Capacity and
      // CounterBase providers.
      switch (type) {
         case 1:
            first = PermissionChecker.INSTANCE;
            second = AppUtils.INSTANCE;
            this.contextProvider = context;
            this.firstProvider = first;
            this.secondProvider = second;
            break;
         default:
            first = Capacity.INSTANCE;
            second = CounterBase.INSTANCE;
            this.contextProvider = context;
            this.firstProvider = first;
            this.secondProvider = second;
      }

   }

   @Override
   public final Object get() {
      switch (this.type) {
         // Type 0 expects both helper providers to yield ServiceHandle values.
         case 0: {
            Context context = (Context) this.contextProvider.get();
            ServiceHandle first = (ServiceHandle) this.firstProvider.get();
            ServiceHandle second = (ServiceHandle) this.secondProvider.get();
            return new ContextServices(context, first, second);
         }
         // Reached by type 1: the first helper must yield a String and the second an Integer, and
         // a null Integer throws NullPointerException when unboxed.
         default: {
            Context context = (Context) this.contextProvider.get();
            String name = (String) this.firstProvider.get();
            int value = (Integer) this.secondProvider.get();
            return new ContextResource(value, context, name);
         }
      }
   }
}
