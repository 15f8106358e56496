package unnamed;

import android.net.Uri;

import java.util.HashMap;

/** The postponed apps held in memory, with their postpone time. */
public final class StateMap extends HashMap<Uri, Long> {}
