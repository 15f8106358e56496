package unnamed;

import android.content.ComponentName;
import android.content.Intent;

/** Who woke an app and how: code is the caller's uid (-1 unknown), source the start type ("service", "broadcast", "direct" ...). */
public final class WakeDetail {
    public int code;
    public String source;
    public String callerPackage;
    public ComponentName callerComponent;
    public Intent intent;
}
