/*
 * Value pair of a mutex and an optional subscriber, compared on both fields so that equal pairs
 * hash alike; the constructor always starts with no subscriber.
 */
package unnamed;

import java.util.Objects;

public final class Dependency {
    public final Mutex mutex;
    public Logger subscriber;

    public Dependency(MutexImpl mutex) {
        this.mutex = mutex;
        subscriber = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Dependency)) return false;
        Dependency other = (Dependency) o;
        if (!Objects.equals(mutex, other.mutex)) return false;
        return Objects.equals(subscriber, other.subscriber);
    }

    @Override
    public final int hashCode() {
        // The mutex must be non-null here, while a null subscriber adds 0, so the hash is then the
        // mutex hash times 31.
        return mutex.hashCode() * 31 + (subscriber == null ? 0 : subscriber.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + mutex + ", subscriber=" + subscriber + ")";
    }
}
