package unnamed;

import java.util.function.Supplier;

/** One kind of system binding: its framework label name, its settings action and the packages it holds now. */
public final class BindingEntry {

    public BindingEntry(final String labelName, final String action, final Supplier packages) {
        this.labelName = labelName;
        this.action = action;
        // packages is wrapped in a LazyValue rather than called here.
        this.enabledList = new LazyValue(packages);
    }

    public final String labelName;
    public final String action;
    public final LazyValue enabledList;
}
