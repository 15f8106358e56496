/*
 * Mutable holder of one flag, false until set; FirebaseApp reaches it through a Supplier.
 */
package unnamed;

/** The stored data collection default of the crash reporting library. */
public final class DataCollectionConfigStorage {
    public boolean dataCollectionDefaultEnabled;
}
