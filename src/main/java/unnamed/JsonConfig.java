/*
 * Collects serialization settings with fixed defaults: the default excluder, identity field
 * naming, version 1, date and time style 2, complex map keys enabled, and doubles or lazily parsed
 * numbers for numeric reads. It also accumulates the instance creators and adapter factories
 * registered per type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public final class JsonConfig {
   public final FieldExcluder excluder;
   public final NamingStrategy fieldNamingPolicy;
   public final HashMap instanceCreators;
   public final ArrayList factories;
   public final ArrayList hierarchyFactories;
   public final int version;
   public final int dateStyle;
   public final int timeStyle;
   public final boolean complexMapKeys;
   public final NumberReadStrategy objectToNumberStrategy;
   public final NumberConversionStrategy numberToNumberStrategy;
   public final LinkedList reflectionFilters;

   public JsonConfig() {
      super();
      this.excluder = FieldExcluder.DEFAULT;
      this.version = 1;
      this.fieldNamingPolicy = FieldNaming.IDENTITY;
      this.instanceCreators = new HashMap();
      this.factories = new ArrayList();
      this.hierarchyFactories = new ArrayList();
      this.dateStyle = 2;
      this.timeStyle = 2;
      this.complexMapKeys = true;
      this.objectToNumberStrategy = NumberReadPolicy.DOUBLE;
      this.numberToNumberStrategy = NumberReadPolicy.LAZILY_PARSED_NUMBER;
      this.reflectionFilters = new LinkedList();
   }

   /**
    * The adapter must be an instance supplier, a value adapter or both, and checkArgument receives
    * false for anything else. An object that is both is stored in instanceCreators and is also
    * wrapped in a factory bound to the given type. Each factory is appended after the earlier
    * ones.
    */
   public final void registerTypeAdapter(Class type, Object adapter) {
      boolean isCreator = adapter instanceof InstanceSupplier;
      Checks.checkArgument(isCreator || adapter instanceof ValueAdapter);
      if (isCreator) {
         this.instanceCreators.put(type, (InstanceSupplier)adapter);
      }

      if (adapter instanceof ValueAdapter) {
         TypeTokenFactory typeToken = new TypeTokenFactory(type);
         AdapterFactory anyFactory = Factories.ANY;
         AdapterFactory factory = new AdapterFactory(typeToken, (ValueAdapter)adapter, 2);
         this.factories.add(factory);
      }
   }
}
