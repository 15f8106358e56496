package unnamed;

/** A JSON mapping setting that AppListFragment.postNotificationFromJson (unused) passes on: the type only. */
public interface NumberStrategy {}
