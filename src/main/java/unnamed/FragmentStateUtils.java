/*
 * Maps between Android View visibility values and integer states, and applies a state to a view by
 * removing it from its parent or setting its visibility. It also holds small helpers: a
 * string-plus-int concatenation used for error text, and null assertions that throw
 * ClassCastException for any non-null argument. The rest are size sums built on
 * VarintSizes.computeSize or zzuq.zzD.
 */
package unnamed;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.gtm.zzuq;
import com.google.android.gms.internal.gtm.zzyd;

import java.util.Objects;

public abstract class FragmentStateUtils {
   public static final void applyState(View view, int state) {
      // The switch runs on the value StringUtils.decrement returns, not on the raw state. The
      // cases then remove the view from its parent (0), set it VISIBLE (1), GONE (2) or INVISIBLE
      // (3), and do nothing for any other value.
      switch(StringUtils.decrement(state)) {
      case 0:
         ViewGroup parent = (ViewGroup)view.getParent();
         if (parent != null) {
            // Level 2 is Log.VERBOSE, so the toString calls run only when verbose logging is
            // enabled for the "FragmentManager" tag.
            if (Log.isLoggable("FragmentManager", 2)) {
               view.toString();
               parent.toString();
            }

            // A view that is already detached has no parent and is left alone.
            parent.removeView(view);
            return;
         }
         return;
      case 1:
         if (Log.isLoggable("FragmentManager", 2)) {
            Objects.toString(view);
         }

         view.setVisibility(0);
         return;
      case 2:
         if (Log.isLoggable("FragmentManager", 2)) {
            Objects.toString(view);
         }

         view.setVisibility(8);
         return;
      case 3:
         if (Log.isLoggable("FragmentManager", 2)) {
            Objects.toString(view);
         }

         view.setVisibility(4);
         return;
      default:
         return;
      }
   }

   public static String appendIntToString(int i, String str) {
      StringBuilder sb = new StringBuilder(str);
      sb.append(i);
      return sb.toString();
   }

   /**
    * A null argument returns normally, and anything else throws ClassCastException. The two
    * methods below follow the same rule.
    */
   public static void assertNullObject(OpaqueValue equivalence) {
      if (equivalence != null) {
         throw new ClassCastException();
      }
   }

   public static void assertNullParcelable(Parcelable parcelable) {
      if (parcelable != null) {
         throw new ClassCastException();
      }
   }

   public static void assertNullValue(zzyd value) {
      if (value != null) {
         throw new ClassCastException();
      }
   }

   public static int computeIntFieldSize(int i, int i2, int i3) {
      return zzuq.zzD(i) + i2 + i3;
   }

   public static int computeNestedFieldSize(int i, int i2, int i3, int i4) {
      return VarintSizes.computeSize(i) + i2 + i3 + i4;
   }

   public static int computeTagSize(int i, int i2, int i3) {
      return VarintSizes.computeSize(i) + i2 + i3;
   }

   /**
    * This turns a View visibility into a state: VISIBLE (0) gives 2, GONE (8) gives 3 and
    * INVISIBLE (4) gives 4. Any other value throws, so 5 fails with "Unknown visibility 5".
    */
   public static int stateFromVisibility(int visibility) {
      switch(visibility) {
      case 0:
         return 2;
      case 4:
         return 4;
      case 8:
         return 3;
      default:
         throw new IllegalArgumentException(appendIntToString(visibility, "Unknown visibility "));
      }
   }

   public static int getStateFromView(View view) {
      int visibility;
      // A view that is VISIBLE but fully transparent (alpha 0) gets state 4, the same state an
      // INVISIBLE view gets.
      if (view.getAlpha() == 0.0F && view.getVisibility() == 0) {
         visibility = 4;
      } else {
         visibility = stateFromVisibility(view.getVisibility());
      }

      return visibility;
   }
}
