package unnamed;

import android.app.Application;

/** Builds view models (EventRouter's factory callbacks). */
public interface ViewModelFactory {
    /**
     * A model is built by class with extras, by Kotlin class, or with the application.
     */
    UiModel create2(Class modelClass, ResultValue extras);
    UiModel createFromKey(kotlin.reflect.KClass kotlinClass, ResultValue extras);
    UiModel createWithApplication(Class modelClass);
}
