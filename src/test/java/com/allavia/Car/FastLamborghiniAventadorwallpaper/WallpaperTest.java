/*
 * Tests the set-as-wallpaper action, menu group 1 of a thumbnail's long-press menu. With the
 * storage permission, the photo is copied into a folder under the public Pictures directory and a
 * chooser wrapping ACTION_ATTACH_DATA with a content Uri is started. Without it, the permission is
 * requested with code 2, either directly or from a rationale dialog's positive button. Further
 * cases cover an existing MediaStore row, closing the MediaStore cursor, a second save under a
 * numbered name and a folder that cannot be created.
 */
package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import static com.allavia.Car.FastLamborghiniAventadorwallpaper.GalleryTest.PHOTOS;
import static com.allavia.Car.FastLamborghiniAventadorwallpaper.GalleryTest.contextMenuItem;
import static com.allavia.Car.FastLamborghiniAventadorwallpaper.GalleryTest.startGallery;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /**
     * The only permission the save path asks for.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Where a saved photo is expected: a "Fast Lamborghini Aventador" folder inside the public
     * Pictures directory.
     */
    private static File saved(String name) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(new File(pictures, "Fast Lamborghini Aventador"), name);
    }

    private static byte[] asset(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + name)) {
            return in.readAllBytes();
        }
    }

    // The photo went to the pictures folder and the "set as" chooser was started for it
    private static void assertSetAs(Gallery181113 activity, String file, String photo) throws IOException {
        // The bytes must match the asset exactly, so the photo is copied rather than re-encoded.
        assertArrayEquals(asset(photo), Files.readAllBytes(saved(file).toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The photo is offered through a content Uri, not a file Uri.
        assertEquals("content", setAs.getData().getScheme());
    }

    @Test
    public void grantedPermissionSavesEachChosenPhotoUnderItsOwnNameAndOpensSetAs() throws Exception {
        // Granted before the gallery starts, so the save runs without any request or dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery181113 activity = startGallery();

        activity.onContextItemSelected(contextMenuItem(activity, 0, 1));
        assertSetAs(activity, "wallpaper.jpg", "photo_1.jpg");

        activity.onContextItemSelected(contextMenuItem(activity, 2, 1));
        // wallpaper.jpg already exists, so the second photo gets the numbered name wallpaper1.jpg.
        assertSetAs(activity, "wallpaper1.jpg", "photo_3.jpg");
        // The second save must not overwrite the first file.
        assertArrayEquals(asset("photo_1.jpg"), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
    }

    @Test
    public void mediaStoreCursorIsClosedWhetherItsRowIsReusedOrANewOneIsInserted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery181113 activity = startGallery();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        RoboCursor existing = new RoboCursor();
        existing.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID));
        // A single row with _ID 7, so the gallery's MediaStore lookup finds an existing entry for
        // the saved file.
        existing.setResults(new Object[][] {{7}});
        shadowOf(activity.getContentResolver()).setCursor(images, existing);

        activity.onContextItemSelected(contextMenuItem(activity, 0, 1));
        Intent setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The existing row is reused, so its Uri is the images collection Uri with the row id 7
        // appended.
        assertEquals(Uri.withAppendedPath(images, "7"), setAs.getData());
        assertTrue(existing.isClosed());

        RoboCursor none = new RoboCursor();
        // No rows, so this time the gallery has to insert a new MediaStore entry.
        none.setResults(new Object[0][]);
        shadowOf(activity.getContentResolver()).setCursor(images, none);
        activity.onContextItemSelected(contextMenuItem(activity, 1, 1));
        // wallpaper.jpg was written by the first action in this test, so the photo at position 1
        // gets wallpaper1.jpg.
        assertSetAs(activity, "wallpaper1.jpg", "photo_2.jpg");
        assertTrue(none.isClosed());
    }

    @Test
    public void unwritablePicturesFolderShowsTheFailureInsteadOfDoingNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File folder = saved("wallpaper.jpg").getParentFile();
        folder.getParentFile().mkdirs();
        // A plain file where the folder should be keeps the gallery from creating the folder or
        // writing into it.
        assertTrue(folder.createNewFile());
        Gallery181113 activity = startGallery();

        activity.onContextItemSelected(contextMenuItem(activity, 0, 1));
        // No chooser is started when the copy fails.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The failure is shown to the user as a toast.
        assertEquals(activity.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPermissionIsRequestedWithCode2AndTheWallpaperFollowsOnlyOnceGranted() throws Exception {
        // No permission is granted, so the action has to request it.
        Gallery181113 activity = startGallery();

        activity.onContextItemSelected(contextMenuItem(activity, 1, 1));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
        // Nothing is written before the permission arrives.
        assertFalse(saved("wallpaper.jpg").exists());
        // Cleared so the check after the denial sees only activities started after this point.
        shadowOf(activity).clearNextStartedActivities();

        // A denied result starts nothing and saves nothing.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(saved("wallpaper.jpg").exists());

        // Granted in the shadow as well, so that any new permission check agrees with the granted
        // result passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // The photo chosen before the request, position 1, is the one saved, so the choice
        // outlives the permission round trip.
        assertSetAs(activity, "wallpaper.jpg", "photo_2.jpg");
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnlyFromItsPositiveButton() throws Exception {
        Gallery181113 activity = startGallery();
        // With a rationale due, the action shows a dialog first instead of requesting at once.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);

        activity.onContextItemSelected(contextMenuItem(activity, 0, 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage());
        // The request is not made while the dialog is only showing.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs whatever the button click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button closes the dialog without any request.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.onContextItemSelected(contextMenuItem(activity, 0, 1));
        // Only the positive button leads to the permission request, with the same code 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
