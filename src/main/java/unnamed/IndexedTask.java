/*
 * Runs one of several small jobs chosen by kind, using two object slots and an int. The jobs are:
 * feeding a finished future into a CombiningFuture, applying a typeface, calling F on a bottom
 * sheet behavior, delivering a result to a ResultRegistry, or dispatching a send-intent failure.
 * The constructor used decides what first and second hold, so kind and constructor must agree or
 * run throws ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Runnable whose kind picks the action. The meaning of first, second and index changes with the
 * kind.
 */
public final class IndexedTask implements Runnable {

    @Override public final void run() {
        switch (kind) {
        // Kind 0 comes from the (output, index, kind, inputFuture) constructor: first is the input
        // future and second the CombiningFuture it feeds.
        case 0: {
            final Future input = (Listenable) first;
            final CombiningFuture output = (CombiningFuture) second;
            // The finally below decrements the output's count on every path, whether cancelled,
            // delivered or failed, so each run counts its input once.
            try {
                // A cancelled input cancels the output without interrupting it, after clearing its
                // futures.
                if (input.isCancelled()) {
                    output.futures = null;
                    output.cancel(false);
                } else {
                    // index is passed unchanged as collectOneValue's first argument.
                    final int generation = index;
                    try {
                        // ExecutionException is unwrapped to its cause; any other Throwable is
                        // passed on as is.
                        output.collectOneValue(generation, FutureUtils.getDone(input));
                    } catch (final ExecutionException e) {
                        output.handleException(e.getCause());
                    } catch (final Throwable e) {
                        output.handleException(e);
                    }
                }
            } finally { CombiningFuture.decrementCountAndMaybeComplete(output, null); }
        }   break;
        // Kind 1 comes only from the TextView constructor, where index is the style passed to
        // setTypeface.
        case 1: ((TextView) first).setTypeface((Typeface) second, index);
            break;
        // Kind 2 uses the first constructor, with the behavior as output and the view as
        // inputFuture, so second and first hold them.
        case 2: ((BottomSheetBehavior) second).F((View) first, index, false);
            break;
        // Kind 3 comes from the registry constructor, with a FallbackHandle as result; only its
        // result field is delivered.
        case 3: {
            final Object result = ((FallbackHandle) first).result;
            final ResultRegistry registry = (ResultRegistry) second;
            final int request_code = index;
            // request_code is boxed to Integer for the lookup; an unknown code yields null.
            final String key = (String) registry.requestCodeToKey.get(request_code);
            // A request code with no key is ignored.
            if (key != null) {
                final CallbackEntry call_back = (CallbackEntry) registry.keyToCallback.get(key);
                if (call_back != null && call_back.callback != null) {
                    final androidx.fragment.app.c call_back1 = call_back.callback;
                    // The callback runs only if the key was still in launchedKeys. Removing it
                    // there means each launch gets at most one delivery.
                    if (registry.launchedKeys.remove(key)) call_back1.a(result);
                } else {
                    // With no callback, the result is kept in pendingResults and any parsed copy
                    // is dropped, so it can be collected later.
                    registry.parsedPendingResults.remove(key);
                    registry.pendingResults.put(key, result);
                }
            }
        }   break;
        // Every kind outside 0 to 3 ends up here. first must be the SendIntentException and second
        // the registry, as the registry constructor stores them when the exception is passed as
        // result.
        default:
            // The SendIntentException travels as an extra on the intent, which is dispatched with
            // result code 0.
            final Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra(
                    "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) first);
            ((ResultRegistry) second).dispatchResult(index, 0, intent);
        }
    }

    /**
     * Note the order: output is stored in second and inputFuture in first.
     */
    public IndexedTask(final Object output, final int index, final int kind, final Object inputFuture) {
        this.kind = kind;
        this.second = output;
        this.first = inputFuture;
        this.index = index;
    }

    public IndexedTask(final TextView view, final Typeface typeface, final int style) { this.kind = 1; this.first = view; this.second = typeface; this.index = style; }
    /**
     * The result is stored in first and the registry in second.
     */
    public IndexedTask(final ResultRegistry registry, final int request_code, final Object result, final int kind) {
        this.kind = kind;
        this.second = registry;
        this.index = request_code;
        this.first = result;
    }

    /**
     * Fixed at construction; the TextView constructor always sets 1, and the others take it from
     * the caller.
     */
    public final int kind;
    /**
     * The CombiningFuture, the BottomSheetBehavior, the Typeface or the ResultRegistry, depending
     * on the constructor.
     */
    public final Object second;
    /**
     * The input future, the view, the FallbackHandle or the SendIntentException, depending on the
     * kind.
     */
    public final Object first;
    /**
     * A generation, a behavior argument, a typeface style or a request code, depending on the
     * kind.
     */
    public final int index;
}
