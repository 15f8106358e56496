/*
 * Bundles many unrelated callbacks behind one object whose single target field holds whatever each
 * role needs: protobuf message-info factories, a dialog fragment, a menu navigator or navigation
 * state, a view-model application, a coordinator layout, a service client, a pending future,
 * protobuf output streams, a breadcrumb sink, a crash controller and others. Each method casts
 * target to the type its role expects, so an instance is usable only for the role its constructor
 * or registerHandler set up, and any other call fails with ClassCastException. The write* methods
 * serve the lite output stream and the put* methods the full one. Several put* methods encode tags
 * and varints inline in the standard protobuf wire format instead of calling a tagged writer.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.common.ConnectionResult;
import com.rennotix.greenify.pro.GreenifySettings;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRouter implements ViewModelFactory, NavigationListener, MenuListener, ConnectionListener, BreadcrumbEventLogger, ActivityListener, FragmentListener, ValueSource, DialogListener, InstanceStateSaver, ChainCallback, ResultListener {
   public static volatile EventRouter instance;
   public static EventRouter cachedInstance;
   /**
    * The one object every instance method casts to its own expected type; the constructor that
    * built the router, or a later registerHandler call, decides which role it can play.
    */
   public Object target;
   /**
    * Used when the lite descriptor factory cannot be loaded by reflection in the kind 1
    * constructor.
    */
   public static final LiteFactoryProvider defaultFactory = new LiteFactoryProvider(1);
   public static final MetaKeyState wrapperFactory = new MetaKeyState(26);
   /**
    * Used when the full descriptor factory cannot be loaded by reflection in the kind 4
    * constructor.
    */
   public static final ProtoFactory fallbackFactory = new ProtoFactory(1);

   /**
    * Kinds 1 and 4 build a composite factory that lists the generated-message factory first and a
    * descriptor factory second; any other kind leaves target as an empty HashSet.
    */
   public EventRouter(int kind) {
      switch (kind) {
         case 1: {
            LiteInfoFactory descriptorFactory;
            try {
               // The descriptor factory is looked up by class name and its static getInstance is
               // invoked, so it is used only when that class is present; any reflection failure, a
               // missing class included, falls back to defaultFactory.
               descriptorFactory = (LiteInfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                     .getDeclaredMethod("getInstance").invoke(null);
            } catch (Exception e) {
               descriptorFactory = defaultFactory;
            }
            // Order matters here: the generated factory is placed ahead of the descriptor factory
            // in the array.
            LiteInfoFactory[] factories = {LiteFactoryProvider.GENERATED_FACTORY, descriptorFactory};
            CompositeLiteInfoFactory composite = new CompositeLiteInfoFactory();
            composite.factories = factories;
            Charset charset = LiteInternal.CHARSET;
            this.target = composite;
            return;
         }
         case 4: {
            ProtoInfoFactory descriptorFactory;
            try {
               // Same reflective lookup as kind 1 but for the full runtime, falling back to
               // fallbackFactory on any exception.
               descriptorFactory = (ProtoInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                     .getDeclaredMethod("getInstance").invoke(null);
            } catch (Exception e) {
               descriptorFactory = fallbackFactory;
            }
            ProtoInfoFactory[] factories = {ProtoFactory.GENERATED_FACTORY, descriptorFactory};
            CompositeProtoInfoFactory composite = new CompositeProtoInfoFactory(factories);
            Charset charset = ProtoInternal.CHARSET;
            this.target = composite;
            return;
         }
         default:
            this.target = new HashSet<>();
            return;
      }
   }

   /**
    * Wraps an already built target, and the caller thereby picks which role this router plays.
    */
   public EventRouter(Object target) {
      this.target = target;
   }

   /**
    * Leaves target null until registerHandler assigns a breadcrumb sink; until then
    * logBreadcrumbEvent does nothing.
    */
   public EventRouter() {
   }

   /**
    * Produces {"name": name, "parameters": {...}} with every bundle key copied as is; for example
    * name "open" and a bundle holding count=2 give {"name":"open","parameters":{"count":2}}, and
    * an empty bundle gives an empty parameters object. A JSONException from put propagates to the
    * caller.
    */
   public static String buildEventJson(String name, Bundle params) throws JSONException {
      JSONObject event = new JSONObject();
      JSONObject parameters = new JSONObject();
      Iterator keys = params.keySet().iterator();

      while (keys.hasNext()) {
         String key = (String)keys.next();
         parameters.put(key, params.get(key));
      }

      event.put("name", name);
      event.put("parameters", parameters);
      return event.toString();
   }
   /**
    * Acts only when value is non-null and the fragment shows a dialog. The fragment's view must
    * not already have a parent, otherwise this throws. When a dialog exists, the view becomes that
    * dialog's content.
    */
   @Override
   public void accept(Object value) {
      if ((LifecycleHost)value != null && ((DialogFragment)this.target).showsDialog) {
         View view = ((DialogFragment)this.target).requireView();
         if (view.getParent() != null) {
            throw new IllegalStateException("DialogFragment can not be attached to a container view");
         } else {
            if (((DialogFragment)this.target).dialog != null) {
               if (Log.isLoggable("FragmentManager", 3)) {
                  ((DialogFragment)this.target).dialog.toString();
               }

               ((DialogFragment)this.target).dialog.setContentView(view);
            }

         }
      }
   }

   /**
    * Marks the target settings object as resumed, writes a log entry, and then rebuilds its
    * preferences from the current preference screen; onYesChosen and onYesConfirmed perform the
    * same three steps.
    */
   public void applyYesSetting() {
      int logLevel = 5;
      Object enabled = true;
      ((GreenifySettings)this.target).resumed = (Boolean)enabled;
      String answer = "Yes";
      ((EventLogger)LoggerProvider.get()).writeLog(logLevel, answer);
      ((GreenifySettings)this.target).setupPreferences(((GreenifySettings)this.target).getPreferenceScreen(), null);
   }

   /**
    * Runs the wrapped Callable and ignores task; a checked exception from call is rethrown
    * unchanged through sneakyThrow rather than wrapped.
    */
   @Override
   public Object call2(ResultTask task) {
      try {
         return ((Callable)this.target).call();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Removes every callback and message posted with menu as its token, which is how
    * postDelayedCallback tags its delayed close task.
    */
   @Override
   public void cancelCallbacks(MenuBuilder menu, MenuItemImpl item) {
      ((Navigator)this.target).handler.removeCallbacksAndMessages(menu);
   }

   /**
    * Returns false for the menu that is already current. Otherwise the menu must be a submenu,
    * since the cast and the getClass dereferences throw on a wrong type, a null item or a null
    * state. The answer then comes from the nested listener, and is false when no listener is set.
    */
   @Override
   public boolean canHandle(MenuBuilder menu) {
      boolean handled = false;
      if (menu == ((NavigationState)this.target).current) {
         return false;
      } else {
         ((SubMenuBuilder)menu).item.getClass();
         NavigationState state = (NavigationState)this.target;
         state.getClass();
         NavigationListener listener = ((NavigationState)this.target).listener;
         if (listener != null) {
            handled = listener.canHandle(menu);
         }

         return handled;
      }
   }

   /**
    * Clears all pending callbacks, finds menu among the cascading entries, and schedules a close
    * task 200 ms of uptime ahead, using menu as the token so that cancelCallbacks can drop it.
    * With entries A, B, C and menu B, the found index 1 becomes 2, so the task gets C. With menu
    * C, index 3 reaches the size, so the task gets null. A menu not in the list posts nothing.
    */
   @Override
   public void postDelayedCallback(MenuBuilder menu, MenuItemImpl item) {
      CascadingMenuInfo none = null;
      ((Navigator)this.target).handler.removeCallbacksAndMessages(null);
      ArrayList entries = ((Navigator)this.target).entries;
      int index = 0;
      int found = -1;

      while (index < entries.size()) {
         if (menu == ((CascadingMenuInfo)entries.get(index)).menu) {
            found = index;
            break;
         }

         ++index;
      }

      if (found != -1) {
         ++found;
         CascadingMenuInfo next;
         if (found >= ((Navigator)this.target).entries.size()) {
            next = none;
         } else {
            next = (CascadingMenuInfo)((Navigator)this.target).entries.get(found);
         }

         CloseNextMenuTask callback = new CloseNextMenuTask(this, next, item, menu, 0);
         long time = SystemClock.uptimeMillis() + 200L;
         ((Navigator)this.target).handler.postAtTime(callback, menu, time);
      }
   }

   /**
    * Prefers the application held in target and otherwise takes it from extras. An
    * application-aware model class with no application anywhere is rejected; any other class
    * without one is built through its no-argument constructor.
    */
   @Override
   public UiModel create2(Class modelClass, ResultValue extras) {
      if ((Application)this.target != null) {
         return this.createWithApplication(modelClass);
      } else {
         Application application = (Application)extras.getApplication();
         if (application == null && ApplicationUiModel.class.isAssignableFrom(modelClass)) {
            throw new IllegalArgumentException("CreationExtras must have an application by `APPLICATION_KEY`");
         }
         return application != null ? this.createViewModel(modelClass, application) : this.createDefault(modelClass);
      }
   }

   /**
    * Reflection failures are wrapped in a RuntimeException naming the class. An exception thrown
    * inside the constructor arrives as InvocationTargetException, which the outer catch rethrows
    * unchanged through sneakyThrow, just as it does the wrapped ones.
    */
   public UiModel createDefault(Class modelClass) {
      try {
         try {
            Object instance = modelClass.getDeclaredConstructor().newInstance();
            Intrinsics.checkExpressionValue(instance, "{\n            modelClass\u2026).newInstance()\n        }");
            return (UiModel)instance;
         } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public UiModel createFromKey(kotlin.reflect.KClass kotlinClass, ResultValue extras) {
      return this.create2(kotlin.jvm.JvmClassMappingKt.getJavaClass(kotlinClass), extras);
   }

   /**
    * Application-aware classes need a public constructor that takes exactly an Application, and
    * every reflection failure, including one raised by that constructor, becomes a
    * RuntimeException naming the class. Other classes fall back to createDefault, which does not
    * receive the application.
    */
   public UiModel createViewModel(Class modelClass, Application application) {
      if (ApplicationUiModel.class.isAssignableFrom(modelClass)) {
         try {
            UiModel model = (UiModel)modelClass.getConstructor(Application.class).newInstance(application);
            Intrinsics.checkExpressionValue(model, "{\n                try {\n\u2026          }\n            }");
            return model;
         } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         } catch (InvocationTargetException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         }
      } else {
         return this.createDefault(modelClass);
      }
   }

   /**
    * Works only when target holds an application, that is, when the router was built with the
    * Object constructor; otherwise it throws.
    */
   @Override
   public UiModel createWithApplication(Class modelClass) {
      Application application = (Application)this.target;
      if (application != null) {
         return this.createViewModel(modelClass, application);
      } else {
         throw new UnsupportedOperationException("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
      }
   }

   /**
    * Returns insets untouched when they equal the last ones stored on the layout, so repeated
    * dispatches do not trigger another layout pass. Otherwise it stores them and turns on the
    * status bar background only for a positive top inset. The layout may then skip drawing only
    * when it has neither a top inset nor a background.
    */
   public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
      if (!Objects.equals(((CoordinatorLayout)this.target).mLastInsets, insets)) {
         CoordinatorLayout layout = (CoordinatorLayout)this.target;
         layout.mLastInsets = insets;
         boolean hasTopInset;
         if (insets.getTopInset() > 0) {
            hasTopInset = true;
         } else {
            hasTopInset = false;
         }

         layout.mDrawStatusBarBackground = hasTopInset;
         layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
         InsetsImpl impl = insets.impl;
         // Children are inspected only while the insets are unconsumed, and the scan stops at the
         // first child that fits system windows and has a behavior while the insets are consumed.
         if (!impl.isConsumed()) {
            int childCount = ((CoordinatorLayout)this.target).getChildCount();

            for(int index = 0; index < childCount; ++index) {
               View child = ((CoordinatorLayout)this.target).getChildAt(index);
               WeakHashMap registry = ViewHelpers.registry;
               if (child.getFitsSystemWindows()) {
                  boolean hasBehavior;
                  if (((BehaviorLayoutParams)child.getLayoutParams()).behavior != null) {
                     hasBehavior = true;
                  } else {
                     hasBehavior = false;
                  }

                  if (hasBehavior && impl.isConsumed()) {
                     break;
                  }
               }
            }
         }

         ((CoordinatorLayout)this.target).requestLayout();
      }

      return insets;
   }

   /**
    * A status code of 0 is the success code in ConnectionResult, so on success the client repeats
    * its service request with its current scopes. Any other status goes to the failure callback,
    * or is dropped when none is set.
    */
   @Override
   public void onConnectionFailed(ConnectionResult result) {
      boolean success = result.statusCode == 0;
      ServiceClient helper = (ServiceClient)this.target;
      if (success) {
         helper.requestService(null, helper.getScopes());
      } else {
         FailureCallback callback = helper.failureCallback;
         if (callback != null) {
            callback.onFailure(result);
         }
      }

   }

   /**
    * Completes the future with a failure only if it has no value yet. The compare-and-set from
    * null lets the first result win; a later call, or one after a normal completion, changes
    * nothing and skips the completion notification.
    */
   public void setException(Exception e) {
      PendingResult future = (PendingResult)this.target;
      FailedFuture failure = new FailedFuture(e);
      if (FutureBase.STATE_HELPER.compareAndSetValue(future, null, failure)) {
         FutureBase.complete(future);
      }
   }

   public void writeBool(int fieldNumber, boolean value) throws IOException {
      ((LiteOutputStream)this.target).writeBool(fieldNumber, value);
   }

   public void writeBytes(int fieldNumber, LiteByteString value) throws IOException {
      ((LiteOutputStream)this.target).writeBytes(fieldNumber, value);
   }

   /**
    * doubleToRawLongBits keeps NaN payloads and the sign of zero, and the bits go out as a 64-bit
    * fixed field.
    */
   public void writeDouble(int fieldNumber, double value) throws IOException {
      LiteOutputStream output = (LiteOutputStream)this.target;
      output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
   }

   /**
    * Enums use the int32 encoding, so a negative enum value is written exactly as a negative int32
    * would be.
    */
   public void writeEnum(int fieldNumber, int value) throws IOException {
      ((LiteOutputStream)this.target).writeInt32(fieldNumber, value);
   }

   public void writeFixed32(int fieldNumber, int value) throws IOException {
      ((LiteOutputStream)this.target).writeFixed32(fieldNumber, value);
   }

   public void writeFixed64(int fieldNumber, long value) throws IOException {
      ((LiteOutputStream)this.target).writeFixed64(fieldNumber, value);
   }

   /**
    * The float travels as its raw 32-bit pattern in a fixed32 field.
    */
   public void writeFloat(int fieldNumber, float value) throws IOException {
      LiteOutputStream output = (LiteOutputStream)this.target;
      output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
   }

   public void writeGroup(int fieldNumber, Object value, LiteSchema schema) throws IOException {
      LiteMessage message = (LiteMessage)value;
      LiteOutputStream output = (LiteOutputStream)this.target;
      // start-group and end-group wire types around the group's fields
      output.writeTag(fieldNumber, 3);
      schema.writeTo(message, output.writer);
      output.writeTag(fieldNumber, 4);
   }

   public void writeInt32(int fieldNumber, int value) throws IOException {
      ((LiteOutputStream)this.target).writeInt32(fieldNumber, value);
   }

   /**
    * int64 and uint64 share the varint encoding of the same 64 bits, so the unsigned writer serves
    * both.
    */
   public void writeInt64(int fieldNumber, long value) throws IOException {
      ((LiteOutputStream)this.target).writeUInt64(fieldNumber, value);
   }

   public void writeMessage(int fieldNumber, Object value, LiteSchema schema) throws IOException {
      ((LiteOutputStream)this.target).writeMessage(fieldNumber, (LiteMessage)value, schema);
   }

   /**
    * sfixed32 and fixed32 differ only in how readers interpret the four bytes, so the same writer
    * is used; writeSFixed64 relies on the same fact.
    */
   public void writeSFixed32(int fieldNumber, int value) throws IOException {
      ((LiteOutputStream)this.target).writeFixed32(fieldNumber, value);
   }

   public void writeSFixed64(int fieldNumber, long value) throws IOException {
      ((LiteOutputStream)this.target).writeFixed64(fieldNumber, value);
   }

   /**
    * For example, -1 gives (-1 >> 31) ^ (-1 << 1) = -1 ^ -2 = 1, and 1 gives 0 ^ 2 = 2, so small
    * magnitudes of either sign stay short varints.
    */
   public void writeSInt32(int fieldNumber, int value) throws IOException {
      // zigzag encoding
      ((LiteOutputStream)this.target).writeUInt32(fieldNumber, value >> 31 ^ value << 1);
   }

   /**
    * This applies the same mapping over 64 bits: -2 becomes -1 ^ -4 = 3.
    */
   public void writeSInt64(int fieldNumber, long value) throws IOException {
      // zigzag encoding
      ((LiteOutputStream)this.target).writeUInt64(fieldNumber, value >> 63 ^ value << 1);
   }

   public void writeUInt32(int fieldNumber, int value) throws IOException {
      ((LiteOutputStream)this.target).writeUInt32(fieldNumber, value);
   }

   public void writeUInt64(int fieldNumber, long value) throws IOException {
      ((LiteOutputStream)this.target).writeUInt64(fieldNumber, value);
   }

   /**
    * The tag is fieldNumber << 3 with wire type 0 (varint), so field 5 gives tag 40. value + value
    * equals value << 1, the same zigzag mapping that writeSInt32 uses.
    */
   public void putSInt32(int fieldNumber, int value) {
      ProtoOutputStream output = (ProtoOutputStream)this.target;
      output.writeUInt32NoTag(fieldNumber << 3);
      output.writeUInt32NoTag(value >> 31 ^ value + value);
   }

   /**
    * Zigzag-maps the value over 64 bits, then relies on the stream's own tagged uint64 writer.
    */
   public void putSInt64(int fieldNumber, long value) {
      ((ProtoOutputStream)this.target).writeUInt64(fieldNumber, value >> 63 ^ value + value);
   }

   public void putUInt32(int fieldNumber, int value) {
      ProtoOutputStream output = (ProtoOutputStream)this.target;
      output.writeUInt32NoTag(fieldNumber << 3);
      output.writeUInt32NoTag(value);
   }

   public void putUInt64(int fieldNumber, long value) {
      ((ProtoOutputStream)this.target).writeUInt64(fieldNumber, value);
   }

   /**
    * Writes a varint tag followed by a single byte, 1 for true and 0 for false, which is itself a
    * valid one-byte varint.
    */
   public void putBool(int fieldNumber, boolean value) {
      ProtoOutputStream output = (ProtoOutputStream)this.target;
      output.writeUInt32NoTag(fieldNumber << 3);
      output.writeRawByte(value ? (byte)1 : (byte)0);
   }

   public void putBytes(int fieldNumber, ProtoByteString value) {
      ((ProtoOutputStream)this.target).writeBytes(fieldNumber, value);
   }

   public void putDouble(int fieldNumber, double value) {
      ((ProtoOutputStream)this.target).writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
   }

   /**
    * Non-negative values go out as 32-bit varints. A negative int is widened to long with sign
    * extension and written as a 64-bit varint, so -1 takes ten bytes, which is how int32 fields
    * are encoded.
    */
   public void putInt32(int fieldNumber, int value) {
      ProtoOutputStream output = (ProtoOutputStream)this.target;
      output.writeUInt32NoTag(fieldNumber << 3);
      if (value >= 0) {
         output.writeUInt32NoTag(value);
      } else {
         output.writeUInt64NoTag(value);
      }
   }

   public void putFixed32(int fieldNumber, int value) {
      ((ProtoOutputStream)this.target).writeFixed32(fieldNumber, value);
   }

   public void putFixed64(int fieldNumber, long value) {
      ((ProtoOutputStream)this.target).writeFixed64(fieldNumber, value);
   }

   public void putFloat(int fieldNumber, float value) {
      ((ProtoOutputStream)this.target).writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
   }

   /**
    * Uses the same framing as writeGroup: a start-group tag, the fields written by the schema,
    * then an end-group tag with the same field number.
    */
   public void putGroup(int fieldNumber, Object value, ProtoSchema schema) {
      ProtoMessage message = (ProtoMessage)value;
      ProtoOutputStream output = (ProtoOutputStream)this.target;
      output.writeTag(fieldNumber, 3);
      schema.writeTo(message, output.writer);
      output.writeTag(fieldNumber, 4);
   }

   /**
    * Encoded exactly like putInt32, including the ten-byte form for negative values.
    */
   public void putEnum(int fieldNumber, int value) {
      ProtoOutputStream output = (ProtoOutputStream)this.target;
      output.writeUInt32NoTag(fieldNumber << 3);
      if (value >= 0) {
         output.writeUInt32NoTag(value);
      } else {
         output.writeUInt64NoTag(value);
      }
   }

   public void putInt64(int fieldNumber, long value) {
      ((ProtoOutputStream)this.target).writeUInt64(fieldNumber, value);
   }

   /**
    * Writes a length-delimited field: the tag with wire type 2 (so field 3 gives 26), then the
    * byte length, then the body. The length must be known before the body is written, so it is
    * read from the message's memoized size, or computed once and cached there.
    */
   public void putMessage(int fieldNumber, Object value, ProtoSchema schema) {
      ProtoMessage message = (ProtoMessage)value;
      ProtoOutputStream output = (ProtoOutputStream)this.target;
      output.writeUInt32NoTag(fieldNumber << 3 | 2);
      ProtoMessageBase base = (ProtoMessageBase)message;
      // -1 means the size has not been computed yet
      int size = base.memoizedSerializedSize;
      if (size == -1) {
         size = schema.getSerializedSize(message);
         base.memoizedSerializedSize = size;
      }
      output.writeUInt32NoTag(size);
      schema.writeTo(message, output.writer);
   }

   public void putSFixed32(int fieldNumber, int value) {
      ((ProtoOutputStream)this.target).writeFixed32(fieldNumber, value);
   }

   public void putSFixed64(int fieldNumber, long value) {
      ((ProtoOutputStream)this.target).writeFixed64(fieldNumber, value);
   }

   /**
    * A submenu's transition first closes the whole menu tree from its parent's root. The menu and
    * the closing flag are then forwarded to the nested listener when one is set.
    */
   @Override
   public void onTransition(MenuBuilder menu, boolean closing) {
      if (menu instanceof SubMenuBuilder) {
         ((SubMenuBuilder)menu).parentMenu.getRootMenu().close(false);
      }
      NavigationListener listener = ((NavigationState)this.target).listener;
      if (listener != null) {
         listener.onTransition(menu, closing);
      }
   }

   /**
    * Replaces target with the sink, so afterwards the instance serves logBreadcrumbEvent, and a
    * null sink turns that logging off.
    */
   @Override
   public void registerHandler(BreadcrumbSink handler) {
      this.target = handler;
   }

   /**
    * Forwards to the action menu view's menu-builder callback when one is set.
    */
   @Override
   public void onMenuModeChange(MenuBuilder menu) {
      MenuListener listener = ((ActionMenuView)this.target).mMenuBuilderCallback;
      if (listener != null) {
         listener.onMenuModeChange(menu);
      }
   }

   /**
    * Offers the item to each of the toolbar's menu providers in order and stops at the first that
    * handles it; only if none does is the toolbar's own click listener asked. Returns false when
    * the action menu view has no click handler or nothing handles the item. The handler must be a
    * ToolbarClickHandler, or the cast throws.
    */
   @Override
   public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
      ItemClickHandler clickHandler = ((ActionMenuView)this.target).mOnMenuItemClickListener;
      boolean handled = false;
      if (clickHandler != null) {
         Toolbar toolbar = ((ToolbarClickHandler)clickHandler).toolbar;
         Iterator iterator = toolbar.mMenuHostHelper.menuProviders.iterator();
         boolean consumed;
         while (true) {
            if (!iterator.hasNext()) {
               consumed = false;
               break;
            }
            if (((MenuProviderHolder)iterator.next()).provider.handleMenuItem(item)) {
               consumed = true;
               break;
            }
         }
         boolean result;
         if (consumed) {
            result = true;
         } else {
            MenuClickCallback callback = toolbar.mOnMenuItemClickListener;
            result = callback != null ? callback.onMenuItemClick(item) : false;
         }
         if (result) {
            handled = true;
         }
         return handled;
      }
      return handled;
   }

   /**
    * Proceeds only when neither the fixed origin nor the fixed event name is in the reserved sets.
    * The do-while walks the reserved parameter names and returns as soon as the bundle contains
    * one. When the iterator runs out, a flag entry is added to the caller's bundle and a log task
    * is queued on the measurement SDK.
    */
   @Override
   public void onAnalyticsEvent(Bundle bundle) {
      AnalyticsListenerImpl listener = (AnalyticsListenerImpl)(AnalyticsListener)this.target;
      if (!EventFilters.RESERVED_ORIGINS.contains("clx") && !EventFilters.RESERVED_EVENTS.contains("_ae")) {
         Iterator iterator = EventFilters.RESERVED_PARAMS.iterator();
         // the event is only logged when none of its keys is reserved
         do {
            if (!iterator.hasNext()) {
               bundle.putLong("_r", 1L);
               MeasurementSdk sdk = (MeasurementSdk)listener.owner.sdk;
               LogEventTask task = new LogEventTask(sdk, null, "clx", "_ae", bundle, true, true);
               sdk.enqueue(task);
               return;
            }
         } while (!bundle.containsKey((String)iterator.next()));
      }
   }

   /**
    * Allocates an instance of the class held in target through the default allocator. described is
    * still the Class whenever allocation throws, so the error message names the type.
    */
   @Override
   public Object construct() {
      Class type = (Class)this.target;
      Object described = type;
      try {
         described = InstanceAllocators.DEFAULT.newInstance(type);
         return described;
      } catch (Exception e) {
         throw new RuntimeException("Unable to create instance of " + described
               + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
               e);
      }
   }

   /**
    * Skipped silently while no sink is registered. The event is turned into JSON and prefixed with
    * a fixed marker. It is then stamped with the milliseconds since the reporter started and
    * queued on the crash controller's worker instead of being written here.
    */
   @Override
   public void logBreadcrumbEvent(String name, Bundle params) {
      BreadcrumbSink sink = (BreadcrumbSink)this.target;
      if (sink != null) {
         try {
            String breadcrumb = "$A$:" + buildEventJson(name, params);
            CrashReporterCore reporter = sink.reporter;
            long elapsed = System.currentTimeMillis() - reporter.startTime;
            CrashController controller = reporter.controller;
            LogTask task = new LogTask(controller, elapsed, breadcrumb);
            controller.worker.submit(task);
         } catch (JSONException e) {
            // events that cannot be serialised are dropped
         }
      }
   }

   /**
    * Performs the same three steps as applyYesSetting.
    */
   public void onYesChosen(int which) {
      Boolean enabled = Boolean.TRUE;
      GreenifySettings settings = (GreenifySettings)this.target;
      settings.resumed = enabled;
      ((EventLogger)LoggerProvider.get()).writeLog(5, "Yes");
      settings.setupPreferences(settings.getPreferenceScreen(), null);
   }

   /**
    * Performs the same three steps as applyYesSetting.
    */
   public void onYesConfirmed(int which) {
      Boolean enabled = Boolean.TRUE;
      GreenifySettings settings = (GreenifySettings)this.target;
      settings.resumed = enabled;
      ((EventLogger)LoggerProvider.get()).writeLog(5, "Yes");
      settings.setupPreferences(settings.getPreferenceScreen(), null);
   }

   /**
    * Returns null for a key with no values, and otherwise the first value in the collection's
    * iteration order. The returned set must be a ValueCollection for the cast to succeed.
    */
   public String getFirstValue(String key) {
      Set values = ((LinkedMultimap)this.target).get(key);
      if (((AbstractCollection)values).isEmpty()) {
         return null;
      }
      return (String)((ValueCollection)values).iterator().next();
   }

   /**
    * Resolves the transport source from the lazy provider on each call. It then requests a named
    * transport that encodes as JSON through the session transform, and schedules the event at
    * default priority with a completion callback.
    */
   public void sendSessionEvent(SessionEvent event) {
      TransportSource source = (TransportSource)((LazyProvider)this.target).get();
      PayloadEncoding encoding = new PayloadEncoding("json");
      SessionEventTransform transform = new SessionEventTransform(this, 6);
      ((TransportSourceImpl)source).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transform)
            .schedule(new TransportEvent(event, EventPriority.DEFAULT), new ScheduleCallback(16));
   }

   public void triggerRefresh() {
      ((ScreenController)this.target).adapter.refresh();
   }

   /**
    * Holds the controller's lock for the whole write, so concurrent crashes are recorded one at a
    * time. The crash is written on the worker while this thread blocks until that task ends, and a
    * failed or interrupted wait is swallowed instead of propagating.
    */
   public void handleUncaughtException(CrashSettings settings, Thread thread, Throwable e) {
      CrashController controller = (CrashController)this.target;
      synchronized (controller) {
         Objects.toString(e);
         thread.getName();
         long currentTimeMillis = System.currentTimeMillis();
         BackgroundWorker worker = controller.worker;
         CrashWriteTask task = new CrashWriteTask(controller, currentTimeMillis, e, thread, settings);
         ResultTask result = worker.submitTask(task);
         try {
            TaskAwaiter.await(result);
         } catch (Exception ignored) {
         }
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable, checked or not, leaves
      // unchanged; the RuntimeException return type only lets callers write throw sneakyThrow(...)
      // so that the compiler sees the branch end.
      throw (T) thrown;
   }
}
