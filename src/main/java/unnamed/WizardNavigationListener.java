package unnamed;

import com.android.setupwizardlib.view.NavigationBar;

/** A guide page's handler of the navigation bar's back and next buttons. */
public interface WizardNavigationListener extends NavigationBar.NavigationBarListener {}
