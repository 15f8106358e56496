/*
 * Wraps a Play services Status as a StatusException without adding any state.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusApiException extends StatusException {

    public StatusApiException(Status status) {
        super(status);
    }
}
