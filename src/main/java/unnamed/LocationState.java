package unnamed;

// Library internal (twilight location state) named only by SharedHelper's unused case 28.
public final class LocationState {}
