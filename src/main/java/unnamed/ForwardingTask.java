/*
 * A TaskBase subclass that adds nothing and only passes its TaskSource to the superclass
 * constructor.
 */
package unnamed;

public final class ForwardingTask extends TaskBase {
    public ForwardingTask(TaskSource source) {
        super(source);
    }
}
