package unnamed;

// Library internal (settings fetch controller) named only by SharedHelper's unused prepare.
public final class SettingsController {
    /**
     * Fields only. Nothing in this class reads or writes them.
     */
    public EventDispatcher dispatcher;
    public boolean enabled;
}
