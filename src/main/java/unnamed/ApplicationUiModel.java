package unnamed;

import android.app.Application;

/** A view model built with the application. */
public class ApplicationUiModel extends UiModel {
    public final Application application;

    /**
     * Keeps the given application for subclasses.
     */
    public ApplicationUiModel(final Application application) { this.application = application; }
}
