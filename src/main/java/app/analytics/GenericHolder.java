/*
 * Bundles unrelated adapters into one class. Each instance wraps a single target object, and each
 * method casts that target to the type it expects, so only the methods matching the constructor
 * that set target should be called. The paths include routing log messages to a chosen LogWriter,
 * serializing Bundles as JSON breadcrumbs for a crash controller, forwarding field writes to a p_2
 * output, releasing a CountDownLatch on task outcomes, copying one task's outcome into another,
 * reading sizes from an ExtendedFloatingActionButton, applying window insets, clearing restored
 * SharedPreferences and registering event listeners. The tag field picks a branch only in the
 * methods that switch on it. Elsewhere the runtime type of target decides, and a mismatch surfaces
 * as ClassCastException.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import base.Checks;

import breadcrumbs.BreadcrumbSource;

import chip.ChipGroupHandler;
import chip.FontTextHelper;

import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream$OutOfSpaceException;
import com.google.crypto.tink.shaded.protobuf.j0_2;
import com.google.crypto.tink.shaded.protobuf.k1_2;
import com.google.crypto.tink.shaded.protobuf.l_2;
import com.google.crypto.tink.shaded.protobuf.p_2;

import compat.ObjectsHelper;

import config.AppConfig;

import content.ColorResolver;
import content.StorageDirs;

import crash.BackgroundWorker;
import crash.BreadcrumbTask;
import crash.CrashController;
import crash.DietItemCallback;

import fab.SizeSpec;

import insets.InsetsTarget;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import listeners.EventListener;

import measure.BatchFormFragment;
import measure.ChatMessageViewHolder;
import measure.LoadExpanseFlow;
import measure.LogWriter;
import measure.ReportCallback;
import measure.ServiceHolder;

import org.json.JSONException;
import org.json.JSONObject;

import receivers.EventReceiver;

import records.IdentifierRecord;

import sheet.SheetDialog;
import sheet.SheetInsetsListener;

import tasks.CanceledListener;
import tasks.CompletableTask;
import tasks.FailureListener;
import tasks.ResultTask;
import tasks.SuccessContinuation;
import tasks.SuccessListener;
import tasks.Task;
import tasks.TaskContinuation;
import tasks.TaskSource;

import view.PlanFragment;
import view.ViewInsetsSupport;
import view.ViewModelObserver;
import view.ViewStateCache;

import widget.WidgetCallback;

/**
 * Every method reads target through a cast to its own expected type. Calling one on an instance
 * built for a different purpose throws ClassCastException, or NullPointerException where target
 * was left null, as with the Frequency, SignInSource and SwipeDismissBehavior constructors.
 */
public final class GenericHolder implements ReportCallback, SuccessListener, FailureListener, CanceledListener, PlanFragment, SizeSpec, ChipGroupHandler, WidgetCallback, BreadcrumbSource, EventReceiver, TaskContinuation,
        SuccessContinuation {
    /**
     * Holds the wrapped object. Its type is fixed by the constructor used (for example a
     * CountDownLatch, SharedPreferences, p_2 or Field) or later by setCrashReporter, and it stays
     * null for constructors that never assign it.
     */
    public Object target;
    // selects which of the behaviours below this instance provides
    public int tag;

    /**
     * The default instance gets tag 23, which no switch in this class handles specially, so it
     * takes the default branches and has a null target.
     */
    public GenericHolder() {
        this.tag = 23;
    }

    /**
     * Wraps the bundle as {"name": str, "parameters": {...}} with one parameter per bundle key.
     * For example, a bundle holding item="a" with name "view" gives
     * {"name":"view","parameters":{"item":"a"}}. A key whose value is null is left out, because
     * JSONObject.put with a null value removes the key. A non-finite number makes put throw
     * JSONException, which propagates to the caller.
     */
    public static String bundleToJson(Bundle bundle, String str) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jSONObject2.put(str2, bundle.get(str2));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    /**
     * Picks a LogWriter from the logs of the BatchFormFragment held by the ServiceHolder in
     * target, according to i: 1 is debug, 2 is error, 4 is verbose, 5 is warn, and any other
     * value, including 3, is info. For error and warn, isFullDisplay picks the monitored writer,
     * otherwise !isArtist picks the unmonitored one, and only when both checks fail is the plain
     * writer used; for example i=5, false, true yields warnLog. BatchFormFragment.checkInitialized
     * is called on logs before any writer field is read.
     */
    public final void logEvent(int i, String str, List eventInteractor, boolean isFullDisplay, boolean isArtist) {
        int level = i - 1;
        LogWriter fADetector;
        if (level != 0) {
            if (level != 1) {
                if (level != 3) {
                    if (level != 4) {
                        ChatMessageViewHolder logs = ((BatchFormFragment) ((ServiceHolder) this.target).service).logs;
                        BatchFormFragment.checkInitialized(logs);
                        fADetector = logs.infoLog;
                    } else if (isFullDisplay) {
                        ChatMessageViewHolder logs = ((BatchFormFragment) ((ServiceHolder) this.target).service).logs;
                        BatchFormFragment.checkInitialized(logs);
                        fADetector = logs.monitoredWarnLog;
                    } else if (!isArtist) {
                        ChatMessageViewHolder logs = ((BatchFormFragment) ((ServiceHolder) this.target).service).logs;
                        BatchFormFragment.checkInitialized(logs);
                        fADetector = logs.unmonitoredWarnLog;
                    } else {
                        ChatMessageViewHolder logs = ((BatchFormFragment) ((ServiceHolder) this.target).service).logs;
                        BatchFormFragment.checkInitialized(logs);
                        fADetector = logs.warnLog;
                    }
                } else {
                    ChatMessageViewHolder logs = ((BatchFormFragment) ((ServiceHolder) this.target).service).logs;
                    BatchFormFragment.checkInitialized(logs);
                    fADetector = logs.verboseLog;
                }
            } else if (isFullDisplay) {
                ChatMessageViewHolder logs = ((BatchFormFragment) ((ServiceHolder) this.target).service).logs;
                BatchFormFragment.checkInitialized(logs);
                fADetector = logs.monitoredErrorLog;
            } else if (!isArtist) {
                ChatMessageViewHolder logs = ((BatchFormFragment) ((ServiceHolder) this.target).service).logs;
                BatchFormFragment.checkInitialized(logs);
                fADetector = logs.unmonitoredErrorLog;
            } else {
                ChatMessageViewHolder logs = ((BatchFormFragment) ((ServiceHolder) this.target).service).logs;
                BatchFormFragment.checkInitialized(logs);
                fADetector = logs.errorLog;
            }
        } else {
            ChatMessageViewHolder logs = ((BatchFormFragment) ((ServiceHolder) this.target).service).logs;
            BatchFormFragment.checkInitialized(logs);
            fADetector = logs.debugLog;
        }
        // The list size decides the call. One or two elements are passed ahead of the message,
        // while three are passed after it. An empty list, or one with more than three elements,
        // logs the message alone without the arguments.
        int size = eventInteractor.size();
        if (size == 1) {
            fADetector.logWithArg(eventInteractor.get(0), str);
        } else if (size == 2) {
            fADetector.logWithTwoArgs(eventInteractor.get(0), eventInteractor.get(1), str);
        } else if (size != 3) {
            fADetector.log(str);
        } else {
            fADetector.logWithThreeArgs(str, eventInteractor.get(0), eventInteractor.get(1), eventInteractor.get(2));
        }
    }

    /**
     * Sets only the tag, so target stays null until a method such as setCrashReporter assigns it.
     */
    public GenericHolder(int i) {
        this.tag = i;
    }

    /**
     * General-purpose constructor where the caller supplies both the wrapped object and the tag.
     * They must be paired so that the methods called later find target of the type they cast to.
     */
    public GenericHolder(Object obj, int i) {
        this.tag = i;
        this.target = obj;
    }

    /**
     * The Frequency argument is not stored; the instance gets tag 14 and a null target.
     */
    public GenericHolder(Frequency freq) {
        this.tag = 14;
    }

    /**
     * Checks.checkNotNull runs on the config before it is stored, and the instance uses tag 0.
     */
    public GenericHolder(AppConfig hybridAppConfig) {
        this.tag = 0;
        Checks.checkNotNull(hybridAppConfig);
        this.target = hybridAppConfig;
    }

    /**
     * Ignores its argument and creates a latch with count 1. onSuccess, onFailure and onCanceled
     * each count it down, so whichever outcome arrives first releases waiters, and later calls
     * leave the count at zero.
     */
    public GenericHolder(kotlin.collections.a_2 indexingIterable) {
        this.tag = 4;
        this.target = new CountDownLatch(1);
    }

    /**
     * field.getClass() throws NullPointerException for a null field before it is stored, so target
     * is never null on this path.
     */
    public GenericHolder(Field field) {
        this.tag = 28;
        field.getClass();
        this.target = field;
    }

    /**
     * Opens the SharedPreferences file named com.google.android.gms.appid with mode 0, which is
     * Context.MODE_PRIVATE. checkRestoredState runs after target is assigned, because it reads and
     * may clear these preferences.
     */
    public GenericHolder(Context context) {
        this.tag = 25;
        this.target = context.getSharedPreferences("com.google.android.gms.appid", 0);
        checkRestoredState(context);
    }

    /**
     * Links the holder and output in both directions: target points to output, and output.a points
     * back to this holder, which writeGroup and writeMessage later hand to schema.i. A null output
     * throws NullPointerException with the message output before either link is made.
     */
    public GenericHolder(p_2 output) {
        this.tag = 17;
        Charset charset = j0_2.a;
        if (output != null) {
            this.target = output;
            output.a = this;
            return;
        }
        throw new NullPointerException("output");
    }

    /**
     * The sign-in argument is ignored, so the instance is the same as GenericHolder(26).
     */
    public GenericHolder(SignInSource signInFragment) {
        this(26);
    }

    /**
     * Configures the given behavior but keeps no reference to it, so target stays null. The clamps
     * bound each value to 0..1, so f becomes 0.1 and g becomes 0.6, and d is set to 0. getClass()
     * makes a null behavior fail with NullPointerException before any field is touched.
     */
    public GenericHolder(SwipeDismissBehavior swipeDismissBehavior) {
        this.tag = 13;
        swipeDismissBehavior.getClass();
        swipeDismissBehavior.f = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.g = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.d = 0;
    }

    /**
     * Uses a marker file in the directory from StorageDirs.getNoBackupDir to tell a fresh start
     * from restored data. If the marker already exists, nothing happens. When this call creates
     * the marker and the preferences are not empty, the data is treated as restored, logged and
     * cleared. If createNewFile returns false, the preferences are kept.
     */
    public final void checkRestoredState(Context context) {
        Object lock = ColorResolver.lock;
        File noBackupDir = StorageDirs.getNoBackupDir(context);
        File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        if (file.exists()) {
            return;
        }
        try {
            if (file.createNewFile()) {
                boolean empty;
                // Reads under the same monitor that the synchronized clearPreferences holds, so
                // the emptiness check and a clear through this holder do not interleave.
                synchronized (this) {
                    empty = ((SharedPreferences) this.target).getAll().isEmpty();
                }
                if (!empty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    clearPreferences();
                }
            }
        } catch (IOException e) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }

    /**
     * commit writes synchronously, so the cleared state is stored by the time this returns. It
     * runs under the holder's monitor, like the read in checkRestoredState.
     */
    public final synchronized void clearPreferences() {
        ((SharedPreferences) this.target).edit().clear().commit();
    }

    /**
     * Copies the finished task's outcome into the CompletableTask of the TaskSource held in
     * target. A successful task passes its result to setResult, and any other outcome passes
     * getException to setException. With tag 20 the method returns at once without touching
     * target.
     */
    public final void handleTaskResult(Task task) {
        switch (this.tag) {
            case 20:
                return;
            default:
                if (task.isSuccessful()) {
                    ((CompletableTask) ((TaskSource) this.target).task).setResult(task.getResult());
                } else {
                    ((CompletableTask) ((TaskSource) this.target).task).setException(task.getException());
                }
                return;
        }
    }

    /**
     * Makes the same e1 call as writeFixed64, so the signed and unsigned 64-bit fixed forms share
     * one path.
     */
    public final void writeSFixed64(int i, long j) throws CodedOutputStream$OutOfSpaceException {
        ((p_2) this.target).e1(i, j);
    }

    /**
     * floatToRawIntBits keeps the exact bit pattern, NaN payloads included. The 32-bit result then
     * goes through c1, as in writeFixed32.
     */
    public final void writeFloat(int i, float f) throws CodedOutputStream$OutOfSpaceException {
        p_2 output = (p_2) this.target;
        Objects.requireNonNull(output);
        output.c1(i, Float.floatToRawIntBits(f));
    }

    /**
     * Calls output.i1 with the field number and 3, lets schema.i write the message through
     * output.a (this holder when the p_2 constructor was used), then calls i1 with 4. This
     * brackets the body between two calls for field i. obj must be a b_2, or the cast throws.
     */
    public final void writeGroup(int i, k1_2 schema, Object obj) throws CodedOutputStream$OutOfSpaceException {
        p_2 output = (p_2) this.target;
        com.google.crypto.tink.shaded.protobuf.b_2 message = (com.google.crypto.tink.shaded.protobuf.b_2) obj;
        output.i1(i, 3);
        schema.i(message, output.a);
        output.i1(i, 4);
    }

    /**
     * Calls output.i1 with the field number and 2, then passes message.b(schema) to j1, and only
     * after that has schema.i write the body. The value from b therefore precedes the body, and
     * both use the same schema.
     */
    public final void writeMessage(int i, k1_2 schema, Object obj) throws CodedOutputStream$OutOfSpaceException {
        p_2 output = (p_2) this.target;
        com.google.crypto.tink.shaded.protobuf.b_2 message = (com.google.crypto.tink.shaded.protobuf.b_2) obj;
        output.i1(i, 2);
        output.j1(message.b(schema));
        schema.i(message, output.a);
    }

    /**
     * Shares the c1 call with writeSFixed32 and writeFloat.
     */
    public final void writeFixed32(int i, int i2) throws CodedOutputStream$OutOfSpaceException {
        ((p_2) this.target).c1(i, i2);
    }

    public final void writeFixed64(int i, long j) throws CodedOutputStream$OutOfSpaceException {
        ((p_2) this.target).e1(i, j);
    }

    /**
     * After i1(i, 0), writes a single byte through Z0: 1 for true and 0 for false.
     */
    public final void writeBool(int i, boolean z) throws CodedOutputStream$OutOfSpaceException {
        p_2 output = (p_2) this.target;
        output.i1(i, 0);
        output.Z0(z ? (byte) 1 : 0);
    }

    /**
     * The bytes follow i1 with 2, the same value writeMessage passes before its body.
     */
    public final void writeBytes(int i, l_2 bytes) throws CodedOutputStream$OutOfSpaceException {
        p_2 output = (p_2) this.target;
        output.i1(i, 2);
        output.b1(bytes);
    }

    /**
     * doubleToRawLongBits preserves the exact bits, NaN payloads included, and the long goes
     * through e1 as in writeFixed64. requireNonNull fails at once when target was never set.
     */
    public final void writeDouble(int i, double d) throws CodedOutputStream$OutOfSpaceException {
        p_2 output = (p_2) this.target;
        Objects.requireNonNull(output);
        output.e1(i, Double.doubleToRawLongBits(d));
    }

    /**
     * Follows the same i1-then-g1 path as writeInt32, writing the enum's numeric value as is.
     */
    public final void writeEnum(int i, int i2) throws CodedOutputStream$OutOfSpaceException {
        p_2 output = (p_2) this.target;
        output.i1(i, 0);
        output.g1(i2);
    }

    /**
     * Passes the value to j1, the call that writeSInt32 also uses after mapping its value, whereas
     * writeInt32 uses g1.
     */
    public final void writeUInt32(int i, int i2) throws CodedOutputStream$OutOfSpaceException {
        p_2 output = (p_2) this.target;
        output.i1(i, 0);
        output.j1(i2);
    }

    /**
     * Shares the k1 call with writeInt64 and writeSInt64.
     */
    public final void writeUInt64(int i, long j) throws CodedOutputStream$OutOfSpaceException {
        ((p_2) this.target).k1(i, j);
    }

    public final void writeSFixed32(int i, int i2) throws CodedOutputStream$OutOfSpaceException {
        ((p_2) this.target).c1(i, i2);
    }

    /**
     * The shift >> is arithmetic, so i2 >> 31 is all ones for negative values and 0 otherwise;
     * shifts also bind tighter than ^. Traced: 1 gives 0 ^ 2 = 2, -1 gives -1 ^ -2 = 1, and -2
     * gives -1 ^ -4 = 3. Small magnitudes of either sign therefore map to small non-negative
     * values.
     */
    public final void writeSInt32(int i, int i2) throws CodedOutputStream$OutOfSpaceException {
        p_2 output = (p_2) this.target;
        output.i1(i, 0);
        // zigzag encoding
        output.j1(i2 >> 31 ^ i2 << 1);
    }

    /**
     * Applies the 64-bit form of the mapping in writeSInt32: j = -3 gives -1 ^ -6 = 5, and j = 3
     * gives 0 ^ 6 = 6, so both stay small before reaching k1.
     */
    public final void writeSInt64(int i, long j) throws CodedOutputStream$OutOfSpaceException {
        // zigzag encoding
        ((p_2) this.target).k1(i, j >> 63 ^ j << 1);
    }

    /**
     * The value goes to k1 unchanged, so negative numbers are not remapped as they are in
     * writeSInt64.
     */
    public final void writeInt64(int i, long j) throws CodedOutputStream$OutOfSpaceException {
        ((p_2) this.target).k1(i, j);
    }

    /**
     * Uses g1 rather than j1, unlike writeUInt32. Target must be the p_2 set by the matching
     * constructor.
     */
    public final void writeInt32(int i, int i2) throws CodedOutputStream$OutOfSpaceException {
        p_2 output = (p_2) this.target;
        output.i1(i, 0);
        output.g1(i2);
    }

    /**
     * All three outcome callbacks count down the same latch, so a waiter is released whether the
     * task succeeds, fails or is cancelled.
     */
    @Override
    public final void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Reads from the ExtendedFloatingActionButton held in target.
     */
    @Override
    public final int getCollapsedSize2() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    /**
     * Passes all five arguments to LoadExpanseFlow.onResult unchanged.
     */
    @Override
    public final void reportCrash(String str, int i, Throwable th, byte[] bArr, Map map) {
        ((LoadExpanseFlow) this.target).onResult(str, i, th, bArr, map);
    }

    @Override
    public final int getCollapsedPadding2() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
    }

    /**
     * Both branches run handleTaskResult and return null. With tag 20, however, handleTaskResult
     * returns at once, so the continuation then does nothing.
     */
    @Override
    public final Object onComplete(Task task) {
        switch (this.tag) {
            case 20:
                handleTaskResult(task);
                return null;
            default:
                handleTaskResult(task);
                return null;
        }
    }

    /**
     * Returns the same collapsed padding as getCollapsedPadding2.
     */
    @Override
    public final int getCollapsedPaddingStart() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
    }

    /**
     * Drops the event while no callback is registered. Otherwise the breadcrumb is the $A$: prefix
     * followed by the bundle's JSON, e.g. $A$:{"name":"view","parameters":{}}. It is submitted to
     * the worker's executor with the milliseconds elapsed since the controller's startTime, so it
     * is recorded asynchronously. A JSONException during serialization logs a warning and skips
     * the event.
     */
    @Override
    public final void logBreadcrumb(Bundle bundle, String name) {
        DietItemCallback callback = (DietItemCallback) this.target;
        if (callback != null) {
            try {
                String breadcrumb = "$A$:" + bundleToJson(bundle, name);
                CrashController crashlytics = callback.controller;
                // The getClass() call here, and the one on the worker below, throws
                // NullPointerException if either object is null. JSONException is the only
                // exception caught.
                crashlytics.getClass();
                long elapsed = System.currentTimeMillis() - crashlytics.startTime;
                BackgroundWorker queue = crashlytics.worker;
                queue.getClass();
                BreadcrumbTask event = new BreadcrumbTask(queue, elapsed, breadcrumb);
                queue.executor.submit(event);
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Replaces target with the callback that logBreadcrumb reads, so only the latest registration
     * receives breadcrumbs. The debug message appears only when level 3 (DEBUG) is loggable for
     * the FirebaseCrashlytics tag.
     */
    @Override
    public final void setCrashReporter(DietItemCallback callback) {
        this.target = callback;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Returns getCollapsedSize, the same value as getCollapsedSize2.
     */
    @Override
    public final int getExpandedSize() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    /**
     * The input is cast to Void, so only null passes and any other object throws
     * ClassCastException. The returned task comes from k3_2.h given Boolean.TRUE.
     */
    @Override
    public final ResultTask continueWithTrue(Object obj) {
        Void ignored = (Void) obj;
        return com.google.android.gms.internal.measurement.k3_2.h(Boolean.TRUE);
    }

    /**
     * Width comes from getExpandedSize and height from getCollapsedSize2. Both read
     * getCollapsedSize, so the params are square at the collapsed size.
     */
    @Override
    public final ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(getExpandedSize(), getCollapsedSize2());
    }

    /**
     * notifyChanged(false) runs only when applyTypeface returns true.
     */
    @Override
    public final void onFontLoaded(Typeface typeface) {
        FontTextHelper chipTextInputComboTextView = (FontTextHelper) this.target;
        if (chipTextInputComboTextView.applyTypeface(typeface)) {
            chipTextInputComboTextView.notifyChanged(false);
        }
    }

    /**
     * Requires target to hold a String identifier. A null target yields IllegalStateException with
     * the message "Missing required properties: identifier"; otherwise the string is wrapped in an
     * IdentifierRecord.
     */
    public final IdentifierRecord build() {
        String str = (String) this.target;
        String str2 = "";
        if (str == null) {
            str2 = " identifier";
        }
        if (str2.isEmpty()) {
            return new IdentifierRecord((String) this.target);
        }
        throw new IllegalStateException("Missing required properties:" + str2);
    }

    /**
     * Tags 5 and 6 handle a CollapsingToolbarLayout and a SheetDialog respectively, and any other
     * tag treats target as an InsetsTarget.
     */
    @Override
    public final ViewModelObserver onApplyWindowInsets(View view, ViewModelObserver windowInsetsCompat) {
        switch (this.tag) {
            // The toolbar keeps the insets only while it fits system windows; otherwise it stores
            // null. P is updated and a layout requested only when the value changes, which avoids
            // a relayout on every identical dispatch. The method returns what impl.consume()
            // yields instead of the incoming insets.
            case 5: {
                CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) this.target;
                toolbarLayout.getClass();
                WeakHashMap cache = ViewStateCache.cache;
                ViewModelObserver appliedInsets;
                if (ViewInsetsSupport.fitsSystemWindows(toolbarLayout)) {
                    appliedInsets = windowInsetsCompat;
                } else {
                    appliedInsets = null;
                }
                if (!ObjectsHelper.equal(toolbarLayout.P, appliedInsets)) {
                    toolbarLayout.P = appliedInsets;
                    toolbarLayout.requestLayout();
                }
                return windowInsetsCompat.impl.consume();
            }
            // Replaces the sheet's inset listener on every dispatch. The old listener is removed
            // from the behavior's list U first, so listeners do not pile up. A new one is built
            // from the sheet view and these insets, attached to the window, and added to U unless
            // already present. The insets are returned unchanged.
            case 6: {
                if (((SheetDialog) this.target).insetsListener != null) {
                    ((SheetDialog) this.target).behavior.U.remove(((SheetDialog) this.target).insetsListener);
                }
                ((SheetDialog) this.target).insetsListener = new SheetInsetsListener(((SheetDialog) this.target).sheetView, windowInsetsCompat);
                ((SheetDialog) this.target).insetsListener.attachTo(((SheetDialog) this.target).getWindow());
                BottomSheetBehavior bottomSheetBehavior = ((SheetDialog) this.target).behavior;
                SheetInsetsListener bottomSheetOnInsetsListener = ((SheetDialog) this.target).insetsListener;
                ArrayList arrayList = bottomSheetBehavior.U;
                if (!arrayList.contains(bottomSheetOnInsetsListener)) {
                    arrayList.add(bottomSheetOnInsetsListener);
                }
                return windowInsetsCompat;
            }
            // The target's applyInsets runs, and the incoming insets are returned unchanged.
            default: {
                InsetsTarget windowInsetListener = (InsetsTarget) this.target;
                windowInsetsCompat.leftInset();
                windowInsetListener.getClass();
                windowInsetsCompat.topInset();
                windowInsetListener.getClass();
                windowInsetsCompat.rightInset();
                windowInsetListener.getClass();
                windowInsetListener.applyInsets();
                return windowInsetsCompat;
            }
        }
    }

    /**
     * Adds the listener only once. Under the lock on the list e, a listener equal to the first
     * element of any stored pair is rejected with a warning; otherwise it is paired with a new
     * z0_2 wrapper. Outside the lock, the wrapper is registered directly when h is set. If h is
     * null, or that call throws one of the listed exceptions, a q0_2 carrying the wrapper is
     * passed to b instead.
     */
    public final void registerEventListener(EventListener listener) {
        z0_2 wrapper;
        d1_2 measurementClient = (d1_2) this.target;
        Objects.requireNonNull(measurementClient);
        synchronized (measurementClient.e) {
            for (int i = 0; i < measurementClient.e.size(); i++) {
                if (listener.equals(((Pair) measurementClient.e.get(i)).first)) {
                    Log.w(measurementClient.a, "OnEventListener already registered.");
                    return;
                }
            }
            z0_2 newWrapper = new z0_2(listener);
            measurementClient.e.add(new Pair(listener, newWrapper));
            wrapper = newWrapper;
        }
        // Runs after the lock is released, so the synchronized block covers only the list update.
        if (measurementClient.h != null) {
            try {
                measurementClient.h.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(measurementClient.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        measurementClient.b(new q0_2(measurementClient, wrapper, 1));
    }

    /**
     * Tag 27 returns the wrapped URL's text, and any other tag uses Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.tag) {
            case 27:
                return ((URL) this.target).toString();
            default:
                return super.toString();
        }
    }
}
