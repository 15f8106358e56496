/*
 * Value holder for a list of log requests, with equality, hash and string form all derived from
 * that list alone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BatchedLogRequest extends BaseBatchedLogRequest {
    public final List logRequests;

    public BatchedLogRequest(final ArrayList logRequests) {
        super();
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BaseBatchedLogRequest) {
            return this.logRequests.equals(((BatchedLogRequest)(BaseBatchedLogRequest)o).logRequests);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal lists give equal hashes, which keeps hashCode consistent with equals; the XOR only
        // mixes a fixed constant into the list hash.
        return this.logRequests.hashCode() ^ 0xF4243;
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
