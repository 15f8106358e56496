/*
 * Builds the static services list once, at class initialization, from a single ServiceProvider
 * wrapped in sequence types. A failure while creating the provider is rethrown as
 * ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceList {
	public static final List services;

	static {
		Iterator iterator = null;
		try {
			iterator = Arrays.asList(new ServiceProvider()).iterator();
		} catch (Throwable th) {
			throw new ServiceConfigurationError(th.getMessage(), th);
		}
		Checks.checkNotNullParameter(iterator, "<this>");
		ServiceSequence sequence = new ServiceSequence(iterator);
		services = Sequences.toList(new WrappedSequence(sequence));
	}
}
