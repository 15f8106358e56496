package unnamed;

import java.util.ArrayList;

// Library internal (constraint layout root widget) named only by SharedHelper's unused cases.
public class ViewNodeContainer extends ViewNode {

    public final ArrayList children = new ArrayList();
    public int optimizationLevel;
    public final DependencyGraph dependencyGraph = new DependencyGraph();

    /**
     * Does nothing here; a subclass may override it.
     */
    public void updateHierarchy() {}
}
