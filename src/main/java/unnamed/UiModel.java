package unnamed;

/** A view model. */
public class UiModel {}
