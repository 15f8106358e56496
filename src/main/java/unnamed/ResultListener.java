package unnamed;

/** Told the result of a bound service call (SharedHelper kind 23). */
public interface ResultListener {}
