package unnamed;

public interface IntentLauncher {
    void launch();
}
