/*
 * Checks that each ApiModelHelper wrapper returns exactly what the platform constructor or setter
 * it wraps produces, using Robolectric's framework. One test builds each object through the helper
 * and reads it back with the platform getter or field, so a wrapper that drops or swaps an
 * argument fails here.
 */
package androidx.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.job.JobInfo;
import android.graphics.Region;
import android.media.MediaCodec;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ApiModelHelperTest {
    @Test
    public void wrappersReturnWhatTheirPlatformCallsMake() {
        // The two counts go in as encrypt blocks, then skip blocks, so a wrapper that swapped them
        // would fail both asserts.
        MediaCodec.CryptoInfo.Pattern pattern = ApiModelHelper.newCryptoInfoPattern(1, 9);
        assertEquals(1, pattern.getEncryptBlocks());
        assertEquals(9, pattern.getSkipBlocks());

        Uri uri = Uri.parse("content://battery");
        JobInfo.TriggerContentUri trigger = ApiModelHelper.newTriggerContentUri(uri, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS);
        assertEquals(uri, trigger.getUri());
        assertEquals(JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS, trigger.getFlags());

        EditorInfo editorInfo = new EditorInfo();
        String[] types = {"image/png"};
        ApiModelHelper.setContentMimeTypes(editorInfo, types);
        // assertSame, not assertEquals, so the test only passes if the helper stores the very
        // array it was given.
        assertSame(types, editorInfo.contentMimeTypes);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        ApiModelHelper.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);

        Region region = new Region(0, 0, 10, 10);
        // The map has a single entry, so the helper's info holds one region, which is read back at
        // index 0.
        assertEquals(region, ApiModelHelper.newTouchDelegateInfo(
                Collections.singletonMap(region, new View(RuntimeEnvironment.getApplication()))).getRegionAt(0));
        ClassLoader parent = getClass().getClassLoader();
        assertSame(parent, ApiModelHelper.newDelegateLastClassLoader("", parent).getParent());
        // A DrawerLayout that was never attached to a window has no root insets, so the wrapper
        // must pass on null.
        assertNull(ApiModelHelper.getRootWindowInsets(new DrawerLayout(RuntimeEnvironment.getApplication())));
    }
}
