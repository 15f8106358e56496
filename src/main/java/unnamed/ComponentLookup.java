package unnamed;

// Library internal (component container lookup) named by ConfigDispatcher, FlagValue, SystemEnv; others add what they call.
public interface ComponentLookup {}
