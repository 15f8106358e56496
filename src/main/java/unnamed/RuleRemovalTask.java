package unnamed;

/** After a rule (its stored entry) is removed from a package's rules: rewrites and installs the rules files. */
public final class RuleRemovalTask implements Runnable {
	public final BlockerRules rules;
	public final RulesCallback callback;
	public final String packageName;
	public final String entry;

	public RuleRemovalTask(final BlockerRules rules, final RulesCallback callback, final String packageName, final String entry) {
		this.rules = rules;
		this.callback = callback;
		this.packageName = packageName;
		this.entry = entry;
	}

	/**
	 * The entry is already gone when this runs; only the rebuild and install happen here.
	 */
	@Override public void run() { rules.rebuildRules(callback); }
}
