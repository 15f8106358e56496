/*
 * Keeps action-bar style display options for a Toolbar and applies only what changed.
 * setDisplayOptions XORs the old and new flags. For each flag group that flipped, it updates the
 * navigation icon and description, the logo, the title and subtitle, or the custom view. Title,
 * icons and custom view stay in fields, so they can be restored when their flag is turned back on.
 */
package unnamed;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarState implements ToolbarWrapper {
    public final void setDisplayOptions(int options) {
        int oldOptions = this.displayOptions;
        this.displayOptions = options;
        // For example, going from DISPLAY_SHOW_TITLE to DISPLAY_SHOW_TITLE | DISPLAY_HOME_AS_UP
        // flips only the home-as-up bit, so only the navigation icon and its description are
        // touched.
        if((oldOptions ^ options) != 0) {
            if(((oldOptions ^ options) & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                if((options & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    // displayOptions was already updated above, so updateNavDescription sees the
                    // new flags.
                    this.updateNavDescription();
                }
                // With home-as-up on, an explicitly set navIcon wins and defaultNavIcon is the
                // fallback; with it off, the icon is cleared.
                this.toolbar.setNavigationIcon((this.displayOptions & ActionBar.DISPLAY_HOME_AS_UP) == 0 ? null : (this.navIcon == null ? this.defaultNavIcon : this.navIcon));
            }
            if(((oldOptions ^ options) & (ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME)) != 0) {
                this.updateLogo();
            }
            if(((oldOptions ^ options) & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                if((options & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                    this.toolbar.setTitle(this.title);
                    this.toolbar.setSubtitle(this.subtitle);
                }
                else {
                    this.toolbar.setTitle(null);
                    this.toolbar.setSubtitle(null);
                }
            }
            // The custom view is added or removed only when one is set, so flipping the flag with
            // no view does nothing.
            if(((oldOptions ^ options) & ActionBar.DISPLAY_SHOW_CUSTOM) != 0 && this.customView != null) {
                if((options & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
                    this.toolbar.addView(this.customView);
                }
                else {
                    this.toolbar.removeView(this.customView);
                }
            }
        }
    }

    public final void updateNavDescription() {
        if((this.displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            if(TextUtils.isEmpty(this.navDescription)) {
                // A null or empty text description falls back to the resource id.
                this.toolbar.setNavigationContentDescription(this.navDescriptionRes);
                return;
            }
            this.toolbar.setNavigationContentDescription(this.navDescription);
        }
    }

    public final void updateLogo() {
        Drawable logoDrawable = null;
        if((this.displayOptions & ActionBar.DISPLAY_SHOW_HOME) != 0) {
            if((this.displayOptions & ActionBar.DISPLAY_USE_LOGO) != 0) {
                // With use-logo set, defaultLogo takes precedence over logo when present, and the
                // logo is cleared whenever show-home is off.
                logoDrawable = this.defaultLogo == null ? this.logo : this.defaultLogo;
            }
            else {
                logoDrawable = this.logo;
            }
        }
        this.toolbar.setLogo(logoDrawable);
    }

    public boolean hideNav;
    public Window.Callback windowCallback;
    public Toolbar toolbar;
    public int navDescriptionRes;
    public Drawable navIcon;
    public Drawable defaultNavIcon;
    public CharSequence title;
    public CharSequence subtitle;
    public Drawable logo;
    public Drawable defaultLogo;
    public boolean titleSet;
    public int displayOptions;
    public View customView;
    public CharSequence navDescription;
    public CollapseMenuHelper collapseHelper;
}
