package unnamed;

public interface FeatureHandle {
}
