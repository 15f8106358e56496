/*
 * Base fragment for setup wizard screens. Subclasses supply a layout id and a screen name. B
 * inflates that layout as a SetupWizardLayout and registers this fragment as the listener of its
 * navigation bar. Back presses pop the fragment back stack, or close the activity at the first
 * screen, and L reports the screen name. setNextEnabled depends on B having run first.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.setupwizardlib.SetupWizardLayout;
import com.android.setupwizardlib.view.NavigationBar;
import com.rennotix.greenify.R;

import java.util.ArrayList;

public abstract class SetupWizardFragment extends androidx.fragment.app.Fragment implements WizardNavigationListener
{

	public SetupWizardFragment()
	{
    }  

    public abstract int getLayoutResourceId();
    public abstract String getScreenName();
    
    @Override
    public final void L(){
		mCalled = true;    // Set the base class flag, then report this screen
		final LoggerProvider provider = LoggerProvider.get();
		final HostActivity activity = j();
		final String screenName = getScreenName();
		// Assumes the provider is an EventLogger. The screen report is made while holding its
		// lock.
		final EventLogger logger = (EventLogger) provider;
		synchronized (logger) {
			logger.analytics.setCurrentScreen(activity, screenName, null);
		}
    }

	@Override
    public void onNavigateBack()
    {
    	HostActivity activity = j();
    	androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
    	// The back stack list is read directly, and a null list counts as zero entries.
    	ArrayList bs = fm.mBackStack;
    	int backStackEntryCount = bs != null ? bs.size() : 0;        
    	// With two or more entries, the top entry is popped through an enqueued action rather than
    	// at once. With one entry or none, for example a count of 1, the activity is closed
    	// instead.
    	if (backStackEntryCount > 1) fm.enqueueAction(new PopBackStackAction(fm, -1, 0), false);
        else {
        	// An activity started with an intent action finishes only itself. Otherwise
        	// finishAffinity also closes the activities below it that share its affinity.
        	if (activity.getIntent().getAction() != null) activity.finish();
        	else activity.finishAffinity();
        }
    }
    
    @Override
    public View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        // The layout's root must be a SetupWizardLayout, or this cast throws ClassCastException.
        wizardLayout = (SetupWizardLayout) view;
        NavigationBar navigationBar = wizardLayout.getNavigationBar();
        this.navigationBar = navigationBar;
        // This fragment receives the bar's back and next presses, so onNavigateBack runs on back.
        navigationBar.setNavigationBarListener(this);
        navigationBar.getBackButton().setText(R.string.guide_button_back);
        return view;
    }
    
    /**
     * navigationBar is assigned only in B, so calling this before the view exists throws
     * NullPointerException.
     */
    public final void setNextEnabled(boolean enabled) {
        navigationBar.getNextButton().setEnabled(enabled);
    }
    
    public NavigationBar navigationBar;
    public SetupWizardLayout wizardLayout;
}
