package com.rennotix.greenify.engine.blocker;

import android.content.ComponentName;
import android.content.IntentFilter;

/** A cut-off rule's intent filter: exact (stateful) rules block only senders other than the system. */
public final class BlockerIntentFilter extends ComparableIntentFilter {

	/**
	 * Without a template the filter starts empty; both constructors must set the final exact and
	 * component fields.
	 */
	public BlockerIntentFilter(final boolean stateful, final ComponentName component) {
		this.exact = stateful;
		this.component = component;
	}

	/**
	 * The template's filter contents come through the superclass; only exact and component are
	 * added.
	 */
	public BlockerIntentFilter(final IntentFilter template, final boolean stateful, final ComponentName component) {
		super(template);
		this.exact = stateful;
		this.component = component;
	}

	public final boolean exact;
	public final ComponentName component;
}
