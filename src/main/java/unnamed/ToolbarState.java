package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarState implements ToolbarWrapper {
    public final void setDisplayOptions(int options) {
        int oldOptions = this.displayOptions;
        this.displayOptions = options;
        if((oldOptions ^ options) != 0) {
            if(((oldOptions ^ options) & 4) != 0) {
                if((options & 4) != 0) {
                    this.updateNavDescription();
                }
                this.toolbar.setNavigationIcon((this.displayOptions & 4) == 0 ? null : (this.navIcon == null ? this.defaultNavIcon : this.navIcon));
            }
            if(((oldOptions ^ options) & 3) != 0) {
                this.updateLogo();
            }
            if(((oldOptions ^ options) & 8) != 0) {
                if((options & 8) != 0) {
                    this.toolbar.setTitle(this.title);
                    this.toolbar.setSubtitle(this.subtitle);
                }
                else {
                    this.toolbar.setTitle(null);
                    this.toolbar.setSubtitle(null);
                }
            }
            if(((oldOptions ^ options) & 0x10) != 0 && this.customView != null) {
                if((options & 0x10) != 0) {
                    this.toolbar.addView(this.customView);
                }
                else {
                    this.toolbar.removeView(this.customView);
                }
            }
        }
    }

    public final void updateNavDescription() {
        if((this.displayOptions & 4) != 0) {
            if(TextUtils.isEmpty(this.navDescription)) {
                this.toolbar.setNavigationContentDescription(this.navDescriptionRes);
                return;
            }
            this.toolbar.setNavigationContentDescription(this.navDescription);
        }
    }

    public final void updateLogo() {
        Drawable logoDrawable = null;
        if((this.displayOptions & 2) != 0) {
            if((this.displayOptions & 1) != 0) {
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
