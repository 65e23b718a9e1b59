/*
 * Drives the app's launcher activity as a device would. In the first test, a Google Play services
 * dialog appears and cancelling it closes the game. In the second, NFC is on and the activity
 * claims tag dispatch while it is in front. A test tag service answers MIFARE Ultralight page
 * reads from a fixed byte array, so the UID and page contents the activity logs can be checked
 * line by line.
 */
package com.jalladex.umb_unity_library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UmbNfcMainActivityTest.RealTagTechnology.class)
public class UmbNfcMainActivityTest {
    /**
     * Page n starts at byte 4n and each read returns 16 bytes, which is four pages. The expected
     * lines match reads of pages 4, 8 and 12, so the first 16 bytes never appear.
     */
    private static final byte[] PAGES = "....____....____0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijkl".getBytes();

    // Lets the real tag technology code run instead of Robolectric's fake connect()
    @Implements(className = "android.nfc.tech.BasicTagTechnology")
    public static class RealTagTechnology {
    }

    private final Application app = RuntimeEnvironment.getApplication();

    // The launcher activity that the manifest names, launched as a device would
    private ActivityController<? extends Activity> launch() throws Exception {
        // Looks up the launcher through the package manager instead of naming a class, so the test
        // follows whatever the manifest declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the activity is in front when it returns.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    // A MIFARE Ultralight tag whose page reads answer from PAGES, or fail
    private Intent tagIntent(final boolean readable) {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0);
        nfcA.putByteArray("atqa", new byte[] {0x44, 0});
        Bundle ultralight = new Bundle();
        ultralight.putBoolean("isulc", false);
        INfcTag service = new INfcTag.Default() {
            @Override
            public boolean isTagUpToDate(long cookie) {
                return true;
            }

            @Override
            public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
                // data[0] is the command and data[1] the page, and 0x30 is the Ultralight READ
                // command. For page 8, from is 32 and the answer is bytes 32 to 47,
                // "GHIJKLMNOPQRSTUV". Reads past page 12 would run beyond the 64 bytes and come
                // back padded with zeros.
                int from = data[1] * 4;
                // An unreadable tag fails every command, which the test expects to show up in the
                // log as an empty byte list.
                return readable && data[0] == 0x30
                        ? new TransceiveResult(TransceiveResult.RESULT_SUCCESS, Arrays.copyOfRange(PAGES, from, from + 16))
                        : new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
            }
        };
        // Tech codes 1 and 9 are NfcA and MifareUltralight, paired in order with the two extras
        // bundles. 1 is the service handle passed back to transceive, and 0L the cookie given to
        // isTagUpToDate.
        Tag tag = new Tag(new byte[] {0x04, 0x1A, 0x2B, 0x3C}, new int[] {1, 9}, new Bundle[] {nfcA, ultralight}, 1, 0L, service);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    @Test
    public void launcherStartsGameAndClosesWhenPlayServicesDialogIsCancelled() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        assertTrue(activity instanceof UnityPlayerActivity);
        // The launcher is expected to start MainActivity exactly once with a context of this
        // package.
        assertEquals(Arrays.asList("Start com.galnetra.jpumb"), Logs.of("MainActivity"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        // Cancel listeners run from the main looper's queue, so it is drained before checking that
        // the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void nfcTagUidAndPagesAreLoggedWhileInFront() throws Exception {
        // Reports NFC hardware to the app before the launcher starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<? extends Activity> controller = launch();
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(app));
        // By the time it is resumed, the activity must have enabled foreground dispatch, filtered
        // to tags that offer both NfcA and MifareUltralight.
        assertEquals(controller.get(), adapter.getEnabledActivity());
        assertArrayEquals(new String[][] {{NfcA.class.getName(), MifareUltralight.class.getName()}}, adapter.getTechLists());

        // A tag arrives as a new Intent to the running activity. The second, unreadable tag checks
        // that a failed read still produces a log line.
        controller.newIntent(tagIntent(true));
        controller.newIntent(tagIntent(false));
        // containsAll is used because the activity may log more lines than these.
        assertTrue(Logs.of("UmbNfcMainActivity").containsAll(Arrays.asList(
                "### NFC UID [04, 1A, 2B, 3C]",
                "[30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 41, 42, 43, 44, 45, 46] 0123456789ABCDEF",
                "[47, 48, 49, 4A, 4B, 4C, 4D, 4E, 4F, 50, 51, 52, 53, 54, 55, 56] GHIJKLMNOPQRSTUV",
                "[57, 58, 59, 5A, 61, 62, 63, 64, 65, 66, 67, 68, 69, 6A, 6B, 6C] WXYZabcdefghijkl",
                "[] ")));

        controller.pause();
        // Pausing must release foreground dispatch, since Android allows it only while the
        // activity is resumed.
        assertEquals(controller.get(), adapter.getDisabledActivity());
        controller.stop().destroy();
    }
}
