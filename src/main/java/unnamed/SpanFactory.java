package unnamed;

// Library internal (emoji span factory) named only by SharedHelper's unused case 11.
public interface SpanFactory {}
