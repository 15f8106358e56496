package unnamed;

// Library internal (transition view helper) TransitionPauseListener reads as ViewCompatUtils.IMPL; no member is used.
public class ViewCompatImpl {
}
