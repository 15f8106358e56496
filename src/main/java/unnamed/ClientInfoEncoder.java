/*
 * Serializes a ClientInfo by writing its window, logSourceMetrics, globalMetrics and appNamespace
 * values to a FieldWriter, each under its own FieldSpec. The static block builds the four
 * descriptors once; each pairs a field name with a property map whose FieldTag entry carries a
 * number from 1 to 4. INSTANCE is shared and holds no per-call state.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public final class ClientInfoEncoder implements Encoder {

    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldSpec         WINDOW_DESCRIPTOR;
    public static final FieldSpec         LOG_SOURCE_METRICS_DESCRIPTOR;
    public static final FieldSpec         GLOBAL_METRICS_DESCRIPTOR;
    public static final FieldSpec         APP_NAMESPACE_DESCRIPTOR;

    static {
        // Each property map is keyed by FieldTag.class and wrapped unmodifiable over a fresh
        // HashMap, so the descriptor's map cannot be changed through it; tags 1 to 4 give each
        // field its own number.
        FieldTagImpl windowTag = new FieldTagImpl(1);
        HashMap windowProperties = new HashMap<>();
        windowProperties.put(FieldTag.class, windowTag);
        WINDOW_DESCRIPTOR = new FieldSpec("window", Collections.unmodifiableMap(new HashMap<>(windowProperties)));
        FieldTagImpl logSourceMetricsTag = new FieldTagImpl(2);
        HashMap logSourceMetricsProperties = new HashMap<>();
        logSourceMetricsProperties.put(FieldTag.class, logSourceMetricsTag);
        LOG_SOURCE_METRICS_DESCRIPTOR = new FieldSpec("logSourceMetrics", Collections.unmodifiableMap(new HashMap<>(logSourceMetricsProperties)));
        FieldTagImpl globalMetricsTag = new FieldTagImpl(3);
        HashMap globalMetricsProperties = new HashMap<>();
        globalMetricsProperties.put(FieldTag.class, globalMetricsTag);
        GLOBAL_METRICS_DESCRIPTOR = new FieldSpec("globalMetrics", Collections.unmodifiableMap(new HashMap<>(globalMetricsProperties)));
        FieldTagImpl appNamespaceTag = new FieldTagImpl(4);
        HashMap appNamespaceProperties = new HashMap<>();
        appNamespaceProperties.put(FieldTag.class, appNamespaceTag);
        APP_NAMESPACE_DESCRIPTOR = new FieldSpec("appNamespace", Collections.unmodifiableMap(new HashMap<>(appNamespaceProperties)));
    }

    @Override
    public final void encode(Object object, Object encoder) {
        // Both casts throw ClassCastException for any other types; the four writes follow tag
        // order 1 to 4.
        ClientInfo clientInfo = (ClientInfo) object;
        FieldWriter objectEncoderContext = (FieldWriter) encoder;
        objectEncoderContext.writeObject(WINDOW_DESCRIPTOR, clientInfo.window);
        objectEncoderContext.writeObject(LOG_SOURCE_METRICS_DESCRIPTOR, clientInfo.logSourceMetrics);
        objectEncoderContext.writeObject(GLOBAL_METRICS_DESCRIPTOR, clientInfo.globalMetrics);
        objectEncoderContext.writeObject(APP_NAMESPACE_DESCRIPTOR, clientInfo.appNamespace);
    }
}
