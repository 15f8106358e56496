/*
 * Runs a delegate Callable and turns its failures into a logged event plus a snackbar on the
 * owner, then rethrows the same exception. An ExecutionException from the delegate is unwrapped
 * first so that its cause reaches the matching handler.
 */
package unnamed;

import com.rennotix.greenify.R;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.xmlpull.v1.XmlPullParserException;

public final class ErrorReportingCallable implements Callable {
  public final Callable delegate;
  public final ExecutorDelegate owner;

  public ErrorReportingCallable(ExecutorDelegate owner, Callable delegate) {
    this.owner = owner;
    this.delegate = delegate;
  }

  @Override
  public Object call() throws Exception {
    try {
      // Unwrapped causes are reported by the handlers below as well
      try {
        return this.delegate.call();
      } catch (ExecutionException e) {
        Throwable cause = e.getCause();
        // An XmlPullParserException has no handler below, so it leaves without an event or
        // snackbar.
        if (cause instanceof XmlPullParserException) {
          throw ((XmlPullParserException) cause);
        } else if (cause instanceof IOException) {
          throw ((IOException) cause);
        } else if (cause instanceof RuntimeException) {
          throw ((RuntimeException) cause);
        } else {
          // Causes of any other checked type are wrapped here, so the RuntimeException handler
          // logs them as internal errors.
          throw new RuntimeException(e);
        }
      }
    } catch (RateLimitException e2) {
      EventLogger logger = (EventLogger) LoggerProvider.get();
      EventBuilder event = StringUtils.newBinding(logger, logger, "rx_fetch_rate_limit_exhausted");
      event.addString("location", e2.url.toString());
      // time_left is milliseconds until the reset time; a reset at now+30000 gives 30000, and it
      // turns negative once the reset has passed.
      event.addValue(e2.resetTimeMillis - System.currentTimeMillis(), "time_left");
      event.send();
      this.owner.showSnackbar(R.string.toast_server_rate_limit_exhausted, false);
      throw e2;
    } catch (HttpResponseException e3) {
      boolean isNotFound = e3.responseCode == 404;
      EventLogger logger = (EventLogger) LoggerProvider.get();
      EventBuilder event = StringUtils.newBinding(logger, logger, "rx_fetch_response");
      event.addValue(e3.responseCode, "response_code");
      event.addString("location", e3.url.toString());
      event.send();
      ExecutorDelegate executorDelegate = this.owner;
      // A 404 shows the not-found message with false; any other code shows the generic server
      // error with true.
      int i = isNotFound ? R.string.toast_prescript_not_found : R.string.toast_unexpected_server_error;
      boolean z = true;
      if (isNotFound) {
        z = false;
      }
      executorDelegate.showSnackbar(i, z);
      throw e3;
    } catch (IOException e4) {
      EventLogger logger = (EventLogger) LoggerProvider.get();
      // Unlike the other handlers, this one builds the EventBuilder directly and attaches the
      // exception itself.
      EventBuilder event = new EventBuilder(logger, "rx_fetch_network_failure");
      event.addException(e4);
      event.send();
      this.owner.showSnackbar(R.string.toast_network_failure, true);
      throw e4;
    } catch (RuntimeException e5) {
      ((EventLogger) LoggerProvider.get()).logException("Rx fetch error", e5);
      // RuntimeExceptions thrown by the unwrapping block above also end up here.
      this.owner.showSnackbar(R.string.toast_unexpected_internal_error, false);
      throw e5;
    }
  }
}
