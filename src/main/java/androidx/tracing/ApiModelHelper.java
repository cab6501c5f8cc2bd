/*
 * Static forwarders: apart from two empty methods, each member builds one platform object, calls
 * one method or sets one field on an argument it is given. No state is kept, so calls need no
 * order and each result or effect is exactly that of the wrapped Android or AndroidX call.
 */
package androidx.tracing;

import android.app.Notification;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaCodec;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.DelegateLastClassLoader;

import java.util.Map;

public final class ApiModelHelper {
    public static WindowInsets getRootWindowInsets(DrawerLayout v) {
        return v.getRootWindowInsets();
    }

    /**
     * Returns at once with no effect, as does none2 below.
     */
    public static void none() {
    }

    public static void none2() {
    }

    /**
     * The raw, untyped map goes straight to the TouchDelegateInfo constructor.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }

    /**
     * The returned loader searches dexPath before asking parent, reversing the usual parent-first
     * lookup.
     */
    public static DelegateLastClassLoader newDelegateLastClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    /**
     * All attribute arguments pass through unchanged; this and the ViewPager2 method below differ
     * only in the view type.
     */
    public static void saveRecyclerViewAttributeData(RecyclerView v, Context context, int[] key, AttributeSet attrs, TypedArray a, int defStyleAttr, int defStyleRes) {
        v.saveAttributeDataForStyleable(context, key, attrs, a, defStyleAttr, defStyleRes);
    }

    public static void saveViewPager2AttributeData(ViewPager2 v, Context context, int[] key, AttributeSet attrs, TypedArray a, int defStyleAttr, int defStyleRes) {
        v.saveAttributeDataForStyleable(context, key, attrs, a, defStyleAttr, defStyleRes);
    }

    public static void setContentMimeTypes(EditorInfo ei, String[] types) {
        // Plain field assignment stores the caller's array itself, so later edits to types are
        // seen through ei.
        ei.contentMimeTypes = types;
    }

    /**
     * For example, 1 and 9 encrypt one block and leave the next nine clear, repeating.
     */
    public static MediaCodec.CryptoInfo.Pattern newCryptoInfoPattern(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    public static JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    /**
     * The third argument declares the foreground service type along with the notification.
     */
    public static void startForeground(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
