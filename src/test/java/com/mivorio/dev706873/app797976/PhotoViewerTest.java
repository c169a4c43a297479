/*
 * Drives the full-screen viewer Gallery151775_Content, a ViewPager of photo fragments, under
 * Robolectric. open() starts it at a given page through the index_position extra and drains the
 * main looper. page() reaches a page's view through the adapter's weak fragment references, and
 * captionVisibility() reads the caption panel of a page that must still exist. The tests cover the
 * captions toggle across pages, swipes and recreation, sharing the current photo, and the
 * wallpaper path through a permission rationale and a later grant.
 */
package com.mivorio.dev706873.app797976;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

import static com.mivorio.dev706873.app797976.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static ActivityController<Gallery151775_Content> open(int index) {
        // The index extra picks the starting page; the controller is returned so a test can
        // recreate the activity later.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery151775_Content.class)
                .putExtra("index_position", index);
        ActivityController<Gallery151775_Content> controller =
                Robolectric.buildActivity(Gallery151775_Content.class, intent).setup().visible();
        idle();
        return controller;
    }

    private static View page(Gallery151775_Content activity, int position) {
        WeakReference<Fragment> ref = activity.adapter.fragmentRefs.get(position);
        // Gives null when the position was never created or its fragment has been collected, since
        // the adapter holds fragments only weakly.
        return ref == null || ref.get() == null ? null : ref.get().getView();
    }

    private static int captionVisibility(Gallery151775_Content activity, int position) {
        // Callers must ask only for a live page; a null from page() would throw here.
        return page(activity, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() throws Exception {
        ActivityController<Gallery151775_Content> controller = open(1);
        Gallery151775_Content activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
        // Waits for page 1's photo to load before checking that captions start visible.
        waitFor(() -> ((android.widget.ImageView) page(activity, 1).findViewById(R.id.photo)).getDrawable() != null);
        assertEquals(View.VISIBLE, captionVisibility(activity, 1));

        // Opened at page 1, the pager also holds pages 0 and 2 under ViewPager's default offscreen
        // limit of one, so a single tap must hide the caption on all three, not only the shown
        // page.
        shadowOf(activity).clickMenuItem(R.id.captions);
        for (int position = 0; position < 3; position++) {
            assertEquals(View.GONE, captionVisibility(activity, position));
        }

        // recreate() rebuilds the activity as on a configuration change; the current page and the
        // hidden state must both come back, and the next tap must show captions, so the toggle
        // resumes from the restored state.
        Gallery151775_Content recreated = controller.recreate().get();
        idle();
        assertEquals(1, recreated.pager.getCurrentItem());
        assertEquals(View.GONE, captionVisibility(recreated, 1));
        shadowOf(recreated).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(recreated, 1));
    }

    @Test
    public void aSwipedToPageKeepsTheCaptionState() {
        Gallery151775_Content activity = open(0).get();
        shadowOf(activity).clickMenuItem(R.id.captions);
        // Opened at page 0, only pages 0 and 1 exist when captions are hidden; page 2 is built
        // after this swipe, so it must take the hidden state as it is created.
        activity.pager.setCurrentItem(2);
        idle();
        assertEquals(View.GONE, captionVisibility(activity, 2));
    }

    @Test
    public void shareSendsTheCurrentPhoto() {
        Gallery151775_Content activity = open(2).get();
        // Share sends the page on screen: opened at index 2, the stream must point at photo03.jpg.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = chosen(shadowOf(activity).getNextStartedActivity(), Intent.ACTION_SEND);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER + PHOTO_FOLDER + "photo03.jpg", stream.toString());
    }

    @Test
    public void longPressSetsTheWallpaperAfterTheRationaleAndTheGrant() {
        // Robolectric now reports that a rationale should be shown, so the long press must bring
        // up the rationale dialog first; the permission itself is still not granted.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        useFilePathMediaStore();
        Gallery151775_Content activity = open(1).get();
        ShadowActivity shadow = shadowOf(activity);
        chooseFromContextMenu(page(activity, 1).findViewById(R.id.photo), "Set wallpaper");

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((android.widget.TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Accepting the rationale must lead to a request with code 2; the started-activity queue
        // is then emptied so the check below sees only what the grant starts.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        shadow.getNextStartedActivity();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED; with the app granted the permission too, the
        // same request code must carry on to the ACTION_ATTACH_DATA chooser.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{0});
        Intent attach = chosen(shadow.getNextStartedActivity(), Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", attach.getType());
    }
}
