// Stand-in for the Firebase transport runtime (served as an AAR, com.google.android.datatransport:transport-runtime; the app calls its internals as classes of package unnamed, which no served class is): only the members this app calls.
package unnamed;

public enum SendPriority { DEFAULT, VERY_LOW, HIGHEST }
