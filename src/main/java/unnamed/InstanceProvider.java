package unnamed;

// Library internal marker named only by ConfigDispatcher.
public interface InstanceProvider {}
