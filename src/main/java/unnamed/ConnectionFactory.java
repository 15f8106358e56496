package unnamed;

// Library internal named only by SharedHelper's unused case 24.
public interface ConnectionFactory {}
