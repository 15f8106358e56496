/*
 * Groups the Action enums used to label analytics events. When one is passed to Analytics, the
 * enum's simple name becomes the event category and the constant's name becomes the event action.
 * The same constant name in two enums is therefore reported under different categories.
 */
package com.rennotix.greenify.analytics;

/** Centralized action categories */
@SuppressWarnings({"EnumeratedConstantNamingConvention", "JavaDoc"})
public class CategoriedActions {
	public enum GreenifyAction implements Analytics.Action { Picked, ApiPicked }
	public enum GreenifyState implements Analytics.Action { Greenified, Degreenified }
	public enum MenuAction implements Analytics.Action { Add, Remove, Run, Hibernatize, Cutoff, Reattach, Refresh, About, Disable, Enable, Pick }
	// Shares the RootError name with ReattachingFailure, but the category tells the two apart.
	public enum BlockingFailure implements Analytics.Action { RootError }
	public enum HibernationFailure implements Analytics.Action { Manual, Auto }
	public enum ReattachingFailure implements Analytics.Action { RootError }
	// Each constant here is sent as an event action under the DonationVersion category.
	public enum DonationVersion implements Analytics.Action { NoXposed, LearnAboutXposed, XposedNeedsUpdate, IgnoreXposed, NotInstalled, See, Ignore, NeedUpdate, Update, IgnoreUpdate, VerificationError }
	public enum ExperimentalFeature implements Analytics.Action { Success, Failure, Error }
	public enum Ingreenifiable implements Analytics.Action { NotFound, SystemApp, Launcher, Failure }
	public enum Temp implements Analytics.Action { SharedPrefsCorrupt }
}
