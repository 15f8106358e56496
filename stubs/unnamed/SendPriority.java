// Stand-in for the Firebase transport runtime (not served by any registry): only the members this app calls.
package unnamed;

public enum SendPriority { DEFAULT, VERY_LOW, HIGHEST }
