/*
 * Supplies an object on demand, built from two stored arguments whose roles depend on kind. Kind 0
 * enqueues a dispatch task for an event, kind 1 builds a NamedStore, and any other kind builds a
 * SettingsStore keyed by the app instance.
 */
package unnamed;

import android.content.Context;

public final class SwitchProvider implements ComponentProvider
{
    public final int kind;
    public final Object first;
    public final Object second;
    
    public SwitchProvider(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                final PendingEvent event = (PendingEvent) this.first;
                final EventDispatcher dispatcher = (EventDispatcher) this.second;
                // Returns whatever the dispatcher's queue returns from enqueue; the task is not
                // run here.
                return dispatcher.queue.enqueue(new DispatchTask(dispatcher, event));
            }
            case 1: {
                return new NamedStore((Context) this.first, (String) this.second);
            }
            default: {
                final AppInstance app = (AppInstance) this.first;
                final String key = app.getKey();
                final RegisteredService service = (RegisteredService) app.components.get(RegisteredService.class);
                // Here second is the Context, while in kind 1 first is the Context.
                return new SettingsStore((Context) this.second, key);
            }
        }
    }
}
