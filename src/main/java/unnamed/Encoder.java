package unnamed;

// Library internal (object encoder) named only by SharedHelper's unused encode.
public interface Encoder extends Enc {}
