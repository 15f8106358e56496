package unnamed;

/** Collapsible action view state of a toolbar (not used in this build). */
public final class CollapseMenuHelper {}
