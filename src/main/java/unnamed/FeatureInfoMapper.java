/*
 * Acts as one Function whose type, fixed at construction, picks the conversion applied to each
 * input. The conversions parse and flatten component names, build pattern matchers, convert
 * between package URIs, names and user handles, and read fields from application, service,
 * launcher and package records. Other cases wrap or unwrap prescription items, or turn installed
 * applications and activity arrays into streams. Each case casts obj to the type it expects, so an
 * input of the wrong type throws ClassCastException.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PatternMatcher;
import android.os.UserHandle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.function.Function;

public final class FeatureInfoMapper implements Function {

  @Override
  public Object apply(Object obj) {
    int type = this.type;

    Object value = null;
    switch(type) {
      case 0:
        String full_name = (String)obj;
        // Null or empty text yields null; otherwise surrounding whitespace is trimmed before
        // parsing, and text the parser cannot read also yields null.
        value = !TextUtils.isEmpty(full_name) ? ComponentName.unflattenFromString(full_name.trim()) : null;
        break;
      case 1:
        value = ((ComponentName) obj).flattenToShortString();
        break;
      case 2:
        String str3 = (String)obj;
        value = !TextUtils.isEmpty(str3) ? ComponentName.unflattenFromString(str3.trim()) : null;
        break;
      case 3:
        // Worked cases: "com.app…" becomes a prefix matcher on "com.app"; "a*b" becomes a glob;
        // "a\*b" has its escaped star removed only for the check, so it stays literal with the
        // backslash kept in the pattern.
        String pattern = (String)obj;
        // A trailing ellipsis makes a prefix pattern, an unescaped '*' a glob.
        value = !pattern.endsWith("…") ? new PatternMatcher(pattern, pattern.replace("\\*", "").contains("*") ? PatternMatcher.PATTERN_SIMPLE_GLOB : PatternMatcher.PATTERN_LITERAL) : new PatternMatcher(pattern.substring(0, pattern.length() - "…".length()), PatternMatcher.PATTERN_PREFIX);
        break;
      case 4:
        ApplicationInfo applicationInfo = (ApplicationInfo)obj;
        UserHandle userHandleForUid = UserHandle.getUserHandleForUid(applicationInfo.uid);
        value = PackageUris.buildPackageUriForUser(applicationInfo.packageName, userHandleForUid);
        break;
      case 5:
        value = ((ActivityManager.RunningServiceInfo)obj).service.getPackageName();
        break;
      case 6:
        // Drops the first character; an empty string throws StringIndexOutOfBoundsException.
        value = ((String)obj).substring(1);
        break;
      case 7:
        value = ((Intent)obj).getExtras();
        break;
      case 8:
        value = ComponentName.unflattenFromString(((String)obj));
        break;
      case 9:
        value = ((FeatureInfo)obj).name;
        break;
      case 10:
        value = ((CharSequence)obj).toString();
        break;
      case 11:
        value = PackageUris.getUserHandle(((Uri)obj));
        break;
      case 12:
        value = PackageUris.normalizePackageUri(((Uri)obj));
        break;
      case 13:
        value = ((AppEntry)obj).uri;
        break;
      case 14:
        value = PackageUris.getPackageName(((Uri)obj));
        break;
      case 15:
        value = PackageUris.buildPackageUri(((String) obj));
        break;
      case 16:
        value = PackageUris.parsePackageUri(((String)obj));
        break;
      case 17:
        value = PackageUris.getPackageNameWithSerial(((Uri)obj));
        break;
      case 18:
        // Flags 0 asks for the installed applications without any optional extra data.
        value = ((PackageManager)obj).getInstalledApplications(0).stream();
        break;
      case 19:
        value = ((LauncherActivityInfo)obj).getApplicationInfo();
        break;
      case 20:
        // Cases 20, 21 and 22 all give the same package name.
        value = ((ApplicationInfo)obj).packageName;
        break;
      case 21:
        value = ((ApplicationInfo)obj).packageName;
        break;
      case 22:
        value = ((ApplicationInfo)obj).packageName;
        break;
      case 23:
        // Passes the string through unchanged and fails only on an input that is not a String.
        value = (String)obj;
        break;
      case 24:
        // Cases 24 and 25 are inverses: 24 wraps a record in a PrescriptionItem, and 25 returns
        // the wrapped record.
        value = new PrescriptionItem((BaseRecord)obj);
        break;
      case 25:
        value = ((PrescriptionItem)obj).record;
        break;
      case 26:
        value = ((PrescriptionItem)obj).record.id;
        break;
      case 27:
        value = ((ComponentInfo)obj).name;
        break;
      case 28:
        value = ((PackageInfo)obj).receivers;
        break;
      default:
        // Every type outside 0 to 28, negatives included, ends up here and streams an ActivityInfo
        // array.
        value = Arrays.stream(((ActivityInfo[]) obj));
        break;
    }
    return value;
  }

  public FeatureInfoMapper(int value) {
    this.type = value;
  }

  public final int type;
}
