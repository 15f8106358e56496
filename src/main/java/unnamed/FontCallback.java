package unnamed;

// Library internal named only by SharedHelper's unused case 27.
public interface FontCallback {}
