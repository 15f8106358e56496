package unnamed;

/** An item of a Menu2. */
public class MenuItem2 {}
