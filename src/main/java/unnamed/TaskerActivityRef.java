package unnamed;

/** The host of ListDialogFragment: the Tasker plug-in screen that takes the picked item. */
public interface TaskerActivityRef {}
