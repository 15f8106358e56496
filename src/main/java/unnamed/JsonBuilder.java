package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/** The settings of a JsonMapper that postNotificationFromJson (unused) reads; 2 is an unset date or time style. */
public final class JsonBuilder {

    public final void registerTypeAdapter(final Class type, final Object adapter) {
        // Each call appends. Registering the same type again adds another factory rather than
        // replacing the first.
        factories.add(new SingleTypeFactory(type, adapter, 0));
    }

    public final ArrayList factories = new ArrayList();
    public final ArrayList hierarchyFactories = new ArrayList();
    public final HashMap instanceCreators = new HashMap();
    public final LinkedList reflectionFilters = new LinkedList();
    /**
     * 2 leaves the date and time styles unset.
     */
    public int dateStyle = 2;
    public int timeStyle = 2;
    public int longPolicy;
    public boolean serializeNulls;
    public FieldNaming fieldNaming;
    public FieldExcluder excluder;
    public ObjectNumberStrategy objectNumberStrategy;
    public NumberStrategy numberStrategy;
}
