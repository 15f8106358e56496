package unnamed;

import java.util.ArrayList;

public abstract class ChildrenContainer extends ViewNode {
    /**
     * Only the first childCount entries are valid.
     */
    public ViewNode[] children = new ViewNode[4];
    public int childCount = 0;

    /**
     * Every child is registered with the collector first, without duplicates. Only then is each
     * child collected, so all siblings are known before any descent.
     */
    public final void collectAnimators(int types, AnimatorCollector animatorCollector, ArrayList holders) {
        for (int i = 0; i < this.childCount; i++) {
            ViewNode child = this.children[i];
            ArrayList visited = animatorCollector.items;
            if (!visited.contains(child)) {
                visited.add(child);
            }
        }
        for (int i = 0; i < childCount; i++) {
            ViewNode child = this.children[i];
            NodeUtils.collect(child, types, holders, animatorCollector);
        }
    }

    public void onReset() {
    }
}
