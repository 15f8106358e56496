/*
 * Script function named "require". It evaluates its argument to a name and returns a cached value
 * for that name when there is one. Otherwise it calls the ApiRegistry factory registered under the
 * name, or yields Value.UNDEFINED for an unknown name. Only NamedObjectValue results are cached,
 * so a named API is created at most once per RequireFunction, while undefined or other results are
 * resolved again on every call.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class RequireFunction extends NamedObjectValue {
    public final ApiRegistry apiRegistry;
    public final HashMap cache = new HashMap();

    public RequireFunction(ApiRegistry apiRegistry) {
        super("require");
        this.apiRegistry = apiRegistry;
    }

    @Override
    public final Value callFunction(TaskQueue runtime, List arguments) {
        Arguments.checkArgumentCount(arguments, 1, "require");
        Value argument = (Value) arguments.get(0);
        // The argument is evaluated first and then turned into its string form, so any expression
        // producing the name works, not only a literal.
        String name = ((ExpressionEvaluator) runtime.evaluator).evaluate(runtime, argument).toStringValue();
        HashMap cache = this.cache;
        if (cache.containsKey(name)) {
            return (Value) cache.get(name);
        } else {
            Value instance;
            ApiRegistry registry = this.apiRegistry;
            if (registry.factories.containsKey(name)) {
                Callable factory = (Callable) registry.factories.get(name);
                try {
                    // Any exception from the factory becomes an IllegalStateException naming the
                    // API, without the original exception attached as its cause.
                    instance = (Value) factory.call();
                } catch (Exception e) {
                    throw new IllegalStateException("Failed to create API implementation: " + name);
                }
            } else {
                instance = Value.UNDEFINED;
            }

            // only named objects are cached
            if (instance instanceof NamedObjectValue) {
                cache.put(name, (NamedObjectValue) instance);
            }

            return instance;
        }
    }

}
