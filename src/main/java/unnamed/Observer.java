package unnamed;

public interface Observer extends Listenable$OnSharedPreferenceChangeListener {
}
