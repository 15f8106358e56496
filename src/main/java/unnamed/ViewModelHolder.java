package unnamed;

import java.util.HashMap;

/** The view models kept for one owner, by key. */
public final class ViewModelHolder extends HashMap<String, Object> {}
