package unnamed;

// Library internal named only by SharedHelper's unused case 2.
public interface StateSource {}
