/*
 * Margin layout parameters that carry coordinator-style placement data for a child view, such as
 * gravity, keyline, anchor id and gravity, inset and dodge edges, together with an attached
 * LayoutBehavior. The XML constructor reads these values from styled attributes. When a behavior
 * class name is present, it resolves the name to a full class name, takes that class's (Context,
 * AttributeSet) constructor from a per-thread cache or looks it up, and creates the instance. A
 * behavior is told through onAttachedToLayoutParams once it is attached, whether from XML or
 * through setBehavior. The copy constructors reset every placement field to its default rather
 * than copying it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams {
  public int gravity;
  public int insetEdge;
  /**
   * -1 means no anchor; it is also the fallback when the XML attribute is absent.
   */
  public int anchorId;
  public boolean behaviorSet;
  public LayoutBehavior behavior;
  public int insetLeft;
  public int insetTop;
  public View anchorView;
  public View dodgeView;
  public boolean dodgeFlag;
  public boolean nestedScrollAccepted;
  public boolean dodgeChecked;
  public int keyline;
  public int dodgeInsetEdges;
  public int anchorGravity;
  public final Rect insetsRect;
  public boolean dodgeBlocked;

  /**
   * Maps a nested-scroll type to a flag: 0 reads nestedScrollAccepted and 1 reads dodgeFlag, so a
   * call with 2 returns false whatever the flags hold.
   */
  public final boolean isNestedScrollAccepted(int type) {
    switch (type) {
      case 0: {
        return this.nestedScrollAccepted;
      }
      case 1: {
        return this.dodgeFlag;
      }
      default: {
        return false;
      }
    }
  }

  public BehaviorLayoutParams() {
    super(WRAP_CONTENT, WRAP_CONTENT);
    this.keyline = 0;
    this.gravity = 0;
    this.behaviorSet = false;
    this.insetEdge = -1;
    this.anchorId = -1;
    this.anchorGravity = 0;
    this.dodgeInsetEdges = 0;
    this.insetsRect = new Rect();
  }

  /**
   * Passing the instance already held does nothing, so detach and attach never fire twice for it.
   * Passing null detaches the old behavior and still sets behaviorSet to true.
   */
  public final void setBehavior(LayoutBehavior behavior) {
    LayoutBehavior current = this.behavior;
    if (current != behavior) {
      if (current != null) {
        current.onDetachedFromLayoutParams();
      }

      this.behavior = behavior;
      this.behaviorSet = true;
      if (behavior != null) {
        behavior.onAttachedToLayoutParams(this);
      }
    }

  }

  public BehaviorLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.keyline = 0;
    this.gravity = 0;
    this.behaviorSet = false;
    this.insetEdge = -1;
    this.anchorId = -1;
    this.anchorGravity = 0;
    this.dodgeInsetEdges = 0;
    this.insetsRect = new Rect();
    // The indices below are positions within AttrSets.secondAttrs. Each read falls back to the
    // same default the field was given just above.
    TypedArray a = context.obtainStyledAttributes(attrs, AttrSets.secondAttrs);
    this.keyline = a.getInteger(0, 0);
    this.anchorId = a.getResourceId(1, -1);
    this.gravity = a.getInteger(2, 0);
    this.insetEdge = a.getInteger(6, -1);
    this.dodgeInsetEdges = a.getInt(5, 0);
    this.anchorGravity = a.getInt(4, 0);
    // behaviorSet records only that the attribute exists; an empty value still leaves behavior
    // null.
    this.behaviorSet = a.hasValue(3);
    if (this.behaviorSet) {
      String name = a.getString(3);
      LayoutBehavior parsed;
      if (TextUtils.isEmpty(name)) {
        parsed = null;
      } else {
        // Resolve relative and unqualified class names
        if (name.startsWith(".")) {
          // A leading dot is relative to the app package, e.g. ".Foo" in package a.b becomes
          // "a.b.Foo".
          name = context.getPackageName() + name;
        } else if (name.indexOf('.') < 0) {
          // A bare name with no dot gets the widget package as its prefix; if that package is
          // empty, the name is left as it is.
          String packageName = CoordinatorLayout.WIDGET_PACKAGE_NAME;
          if (!TextUtils.isEmpty(packageName)) {
            name = packageName + "." + name;
          }
        }
        try {
          // Constructors are cached per thread, keyed by the resolved name, so reflection runs
          // once per class per thread; the map is created on first use.
          ThreadLocal constructors = CoordinatorLayout.sConstructors;
          Map map = (Map) constructors.get();
          if (map == null) {
            map = new HashMap<>();
            constructors.set(map);
          }
          Constructor constructor = (Constructor) map.get(name);
          if (constructor == null) {
            // Passing false defers static initialization of the class until newInstance.
            // getConstructor finds only public constructors.
            constructor = Class.forName(name, false, context.getClassLoader())
                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
            constructor.setAccessible(true);
            map.put(name, constructor);
          }
          parsed = (LayoutBehavior) constructor.newInstance(context, attrs);
        } catch (Exception e) {
          // Any lookup or instantiation failure, including a ClassCastException for a class that
          // is not a LayoutBehavior, is rethrown unchecked with the name in the message.
          throw new RuntimeException(StringUtils.concatTwo("Could not inflate Behavior subclass ", name), e);
        }
      }
      this.behavior = parsed;
    }
    a.recycle();
    // The attach callback runs only after all fields are read, so the behavior sees their final
    // values.
    LayoutBehavior behavior = this.behavior;
    if (behavior != null) {
      behavior.onAttachedToLayoutParams(this);
    }

  }

  /**
   * Only sizes and margins come from p; behavior, anchor and the other placement fields start at
   * their defaults.
   */
  public BehaviorLayoutParams(BehaviorLayoutParams p) {
    super(p);
    this.keyline = 0;
    this.gravity = 0;
    this.behaviorSet = false;
    this.insetEdge = -1;
    this.anchorId = -1;
    this.anchorGravity = 0;
    this.dodgeInsetEdges = 0;
    this.insetsRect = new Rect();
  }

  public BehaviorLayoutParams(ViewGroup.MarginLayoutParams p) {
    super(p);
    this.keyline = 0;
    this.gravity = 0;
    this.behaviorSet = false;
    this.insetEdge = -1;
    this.anchorId = -1;
    this.anchorGravity = 0;
    this.dodgeInsetEdges = 0;
    this.insetsRect = new Rect();
  }

  public BehaviorLayoutParams(ViewGroup.LayoutParams p) {
    super(p);
    this.keyline = 0;
    this.gravity = 0;
    this.behaviorSet = false;
    this.insetEdge = -1;
    this.anchorId = -1;
    this.anchorGravity = 0;
    this.dodgeInsetEdges = 0;
    this.insetsRect = new Rect();
  }
}
