/*
 * Drives the profile-editing screen under Robolectric against the local backend that ProfileArea
 * starts. Each test opens the screen from the profile tab's entry and waits for the loaded full
 * name before touching any field. The first test checks the loaded values, routes a gallery pick
 * through the crop screen by answering each started intent by hand, edits and submits, then reads
 * the saved values back from the backend's user record. The second checks that a blank name and a
 * bad email are each refused with a toast and that the progress layout never appears.
 */
package com.alnovik.resellapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.EditProfileSubmitActivity;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** J20: the profile, read and saved, from the profile tab's "Edit Profile" entry. */
public class EditProfileTest extends ProfileArea {

    /**
     * Waits for a non-empty full name because the profile loads asynchronously; reading the fields
     * earlier would see the layout's empty values.
     */
    private EditProfileSubmitActivity openProfile() throws Exception {
        EditProfileSubmitActivity screen = open(tabEntry(R.id.navigation_profile, R.id.tv_EditProfile));
        await(() -> text(screen, R.id.tv_fullName).length() > 0);
        return screen;
    }

    @Test
    public void profileIsReadAndSavedWithACroppedPicture() throws Exception {
        EditProfileSubmitActivity screen = openProfile();
        assertEquals("Asha Verma", text(screen, R.id.tv_fullName));
        assertEquals("asha@mail.example", text(screen, R.id.tv_emailAddress));
        assertEquals("9000000001", text(screen, R.id.tv_mobileNo));
        assertEquals("18-04-1992", text(screen, R.id.tv_dateOfBirth));
        assertEquals("Female", text(screen, R.id.animal_actv));

        // The gallery's pick goes through the crop screen, which hands the picture back.
        ShadowActivity shadow = shadowOf(screen);
        EditProfileSubmitActivity.openGallery(screen);
        // Robolectric runs no gallery, so the test answers the started pick intent itself with a
        // file URI to the 8x8 PNG that picture() writes.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The picked image makes the screen start a second activity for result, which the next
        // assertion requires to be uCrop's crop screen.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // Whatever result code and intent the crop screen has set after create() are handed back
        // unchanged to the profile screen as the crop's answer.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadow.receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // A non-empty encodedImage shows the cropped picture reached the screen before submitting.
        assertTrue(screen.encodedImage.length() > 0);

        ((EditText) screen.findViewById(R.id.tv_fullName)).setText("Asha V");
        ((EditText) screen.findViewById(R.id.tv_emailAddress)).setText("Asha.V@Mail.example");
        screen.findViewById(R.id.ll_submit_btn).performClick();

        awaitToast("Your profile is saved");
        assertTrue(screen.isFinishing());
        assertEquals("Asha V", user.get("fullName").getAsString());
        // The mixed-case address typed above is expected to be stored lower-cased.
        assertEquals("asha.v@mail.example", user.get("emailAddress").getAsString());
        // The date shown as 18-04-1992 is expected in the stored record as year-month-day without
        // leading zeros.
        assertEquals("1992-4-18", user.get("dateOfBirth").getAsString());
        // The gender shown as Female is stored as 1.
        assertEquals(1, user.get("gender").getAsInt());
        assertTrue(user.get("profilePic").getAsString().startsWith("upload-"));
    }

    @Test
    public void nameAndEmailAreCheckedBeforeSending() throws Exception {
        EditProfileSubmitActivity screen = openProfile();
        EditText name = screen.findViewById(R.id.tv_fullName);
        EditText email = screen.findViewById(R.id.tv_emailAddress);

        // A name of one space is expected to be refused just like an empty one.
        name.setText(" ");
        screen.findViewById(R.id.ll_submit_btn).performClick();
        awaitToast("Please Enter Fullname");

        name.setText("Asha V");
        // An address with an at-sign but no domain suffix is expected to fail the email check.
        email.setText("asha@mail");
        screen.findViewById(R.id.ll_submit_btn).performClick();
        awaitToast("Invalid Email address");

        // Neither was sent.
        assertFalse(shown(screen.progressLayout));
    }
}
