package unnamed;

/** The collection mode DataCollectionStatus holds for each product; no value of it is named. */
public enum DataCollectionMode {
}
