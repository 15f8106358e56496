package unnamed;

public interface ViewModelOwner {

    /**
     * The map under which this owner's models are kept by key.
     */
    ViewModelHolder getViewModelHolder();
}
