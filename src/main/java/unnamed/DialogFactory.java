package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import java.util.Collection;
import java.util.Set;

/** Dialogs, drawables, and preparing preference screens before they show. */
public final class DialogFactory {

	/** A title or message resource of 0 leaves it out. */
	public static DialogBuilder create(final Context context, final int title, final int message) {
		// Resource ids are resolved here so that 0 reaches the CharSequence overload as null,
		// which then skips setTitle or setMessage.
		return create(context, title == 0 ? null : context.getText(title), message == 0 ? null : context.getText(message));
	}

	public static DialogBuilder create(final Context context, final CharSequence title, final CharSequence message) {
		final DialogBuilder builder = new DialogBuilder(context);
		if (title != null) builder.setTitle(title);
		if (message != null) builder.setMessage(message);
		return builder;
	}

	public static DialogBuilder createWithText(final Context context, final CharSequence title, final CharSequence message) {
		return create(context, title, message);
	}

	public static DialogBuilder createDialog(final Context context, final int title, final int message) {
		return create(context, title, message);
	}

	public static DialogBuilder createDialog(final Context context, final CharSequence title, final CharSequence message) {
		return create(context, title, message);
	}

	/** A continuation that, once resumed, runs the block on the receiver and hands its result to completion. */
	public static Resumable createContinuation(final Resumable completion, final SuspendBlock block, final Object receiver) {
		// The block gets the completion as its second argument, and its return value is what
		// resumes the completion. The result passed to the returned continuation is ignored.
		return result -> completion.resumeWith(block.invoke(receiver, completion));
	}

	/** The continuation as dispatched: here it runs where it is resumed. */
	public static Resumable intercepted(final Resumable continuation) { return continuation; }

	public static Drawable getDrawable(final Context context, final int resId) {
		return context.getDrawable(resId);
	}

	/** Drops the items that are neither enabled nor selectable (ConfigDispatcher.apply), nested groups first. */
	public static void prunePreferences(final PreferenceGroup group) {
		// Walks backwards so that removing the item at i only shifts items already visited.
		for (int i = group.getPreferenceCount() - 1; i >= 0; i--) {
			final Preference preference = group.getPreference(i);
			// Groups are only descended into and are never removed here, even when they are left
			// empty.
			if (preference instanceof PreferenceGroup) prunePreferences((PreferenceGroup) preference);
			else if (! preference.isEnabled() && ! preference.isSelectable()) group.removePreference(preference);
		}
	}

	/** Drops the items whose intent no installed app can take, so none leads nowhere. */
	public static void configure(final PreferenceGroup group) {
		// Backwards for the same reason as prunePreferences: a removal only shifts items already
		// visited.
		for (int i = group.getPreferenceCount() - 1; i >= 0; i--) {
			final Preference preference = group.getPreference(i);
			// Unlike prunePreferences, a group's own intent is also checked after its children, so
			// a whole group can be dropped.
			if (preference instanceof PreferenceGroup) configure((PreferenceGroup) preference);
			final Intent intent = preference.getIntent();
			if (intent != null && intent.resolveActivity(group.getContext().getPackageManager()) == null) group.removePreference(preference);
		}
	}

	/** Removes every element of the collection from the set; true if the set changed. */
	public static boolean removeAll(final Set set, final Collection collection) {
		boolean changed = false;
		// The non-short-circuit |= keeps removing after the first change. An empty collection
		// returns false.
		for (final Object o : collection) changed |= set.remove(o);
		return changed;
	}
}
