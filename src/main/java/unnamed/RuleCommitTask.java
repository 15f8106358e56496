package unnamed;

import android.content.SharedPreferences;

/** Saves the changed cut-off rules (kind 1 broadcast, 2 service, 0 removal), then rewrites and installs the rules files. */
public final class RuleCommitTask implements Runnable {
	public final BlockerRules rules;
	public final RulesCallback callback;
	public final SharedPreferences.Editor editor;
	public final int kind;

	public RuleCommitTask(final BlockerRules rules, final RulesCallback callback, final SharedPreferences.Editor editor, final int kind) {
		this.rules = rules;
		this.callback = callback;
		this.editor = editor;
		this.kind = kind;
	}

	@Override public void run() {
		// commit, unlike apply, finishes writing before it returns, so the prefs are stored before
		// the rules files are rebuilt.
		editor.commit();
		rules.rebuildRules(callback);
	}
}
