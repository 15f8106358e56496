package unnamed;

// Library internal (transport priority) named only by SharedHelper's unused cases.
public final class Priority {}
