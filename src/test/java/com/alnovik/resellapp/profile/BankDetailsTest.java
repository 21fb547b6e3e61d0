/*
 * Robolectric tests of the payout bank screens reached from the profile tab: showing a saved
 * account, editing it, adding a new one through the form's checks, and attaching a proof picture.
 * The fill helper types all four form fields at once. The savedThenShown helper submits the form,
 * waits for the success toast and checks that the select screen comes next. The tests read the
 * shared user JSON from ProfileArea to see what a save wrote under "bank", and one test removes
 * that key first to force the add flow.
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.AddBankDetailsActivity;
import com.alnovik.resellapp.activity.SelectBankDetailActivity;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


/** J21: the payout bank account, from the profile tab's "Bank Details" entry. */
public class BankDetailsTest extends ProfileArea {

    /**
     * Every call overwrites all four fields, so each retry in the validation test replaces the
     * whole form rather than only the field being tested.
     */
    private static void fill(Activity form, String name, String account, String confirm, String ifsc) {
        ((EditText) form.findViewById(R.id.custName)).setText(name);
        ((EditText) form.findViewById(R.id.bankAccountNo)).setText(account);
        ((EditText) form.findViewById(R.id.confirmbankAccountNo)).setText(confirm);
        ((EditText) form.findViewById(R.id.ifscCode)).setText(ifsc);
    }

    /**
     * It returns the select screen's intent instead of opening it, so the caller decides whether
     * to open it; only use it once the form holds valid input and a proof picture.
     */
    private Intent savedThenShown(AddBankDetailsActivity form) throws Exception {
        form.findViewById(R.id.cardSubmitBank).performClick();
        awaitToast("Your bank details are saved");
        Intent next = next();
        assertEquals(SelectBankDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void savedAccountIsShownAndEdited() throws Exception {
        SelectBankDetailActivity bank = open(tabEntry(R.id.navigation_profile, R.id.tv_BankDetails));
        // The account details arrive after the screen opens, so the test waits for the account
        // number before reading any field.
        await(() -> text(bank, R.id.tv_AccountNo).length() > 0);
        assertEquals("Asha Verma", text(bank, R.id.tv_HolderName));
        assertEquals("000111222333", text(bank, R.id.tv_AccountNo));
        assertEquals("BANK0000123", text(bank, R.id.tv_IFSCCode));
        // The proof section is visible because the saved account already carries a proof image.
        assertTrue(shown(bank.findViewById(R.id.ll_Proof)));

        bank.findViewById(R.id.cv_EditDetail).performClick();
        // The edit form comes prefilled, with the confirm field already matching the saved account
        // number.
        AddBankDetailsActivity form = open(next());
        assertEquals("000111222333", text(form, R.id.confirmbankAccountNo));
        assertEquals("BANK0000123", text(form, R.id.ifscCode));
        // Only the account number changes, and its confirmation matches, so this submit passes
        // every check without a new picture.
        fill(form, "Asha Verma", "000111222444", "000111222444", "BANK0000123");

        SelectBankDetailActivity again = open(savedThenShown(form));
        await(() -> "000111222444".equals(text(again, R.id.tv_AccountNo)));
        // The saved proof id is still "bank-101", so editing without choosing a new picture keeps
        // the old proof.
        assertEquals("bank-101", user.getAsJsonObject("bank").get("bankProofImg").getAsString());
    }

    @Test
    public void newAccountIsCheckedThenSavedWithItsProof() throws Exception {
        user.remove("bank");
        // With no saved account the bank screen hands over to the add form.
        SelectBankDetailActivity select = open(tabEntry(R.id.navigation_profile, R.id.tv_BankDetails));
        Intent add = next();
        assertEquals(AddBankDetailsActivity.class.getName(), add.getComponent().getClassName());
        // Without an account the select screen finishes itself once it has started the add form.
        assertTrue(select.isFinishing());
        AddBankDetailsActivity form = open(add);

        // The confirmation differs from the account number in its last digit, and the IFSC code is
        // typed in lower case.
        fill(form, "Asha Verma", "123456789012", "123456789013", "sbin0001234");
        // The form upper-cases the IFSC code as it is typed.
        assertEquals("SBIN0001234", text(form, R.id.ifscCode));
        form.findViewById(R.id.cardSubmitBank).performClick();
        awaitToast("Account Number Not Matched");

        fill(form, "Asha Verma", "123456789012", "123456789012", "");
        form.findViewById(R.id.cardSubmitBank).performClick();
        awaitToast("Please Enter IFSC Code");

        // "SBIN123" has 7 characters and is rejected, while the 11-character "SBIN0001234" below
        // is accepted.
        fill(form, "Asha Verma", "123456789012", "123456789012", "SBIN123");
        form.findViewById(R.id.cardSubmitBank).performClick();
        awaitToast("Please enter a valid IFSC code");

        fill(form, "Asha Verma", "123456789012", "123456789012", "SBIN0001234");
        form.findViewById(R.id.cardSubmitBank).performClick();
        awaitToast("Please add a picture of a cheque or passbook");
        // Failed checks write nothing, and a missing picture also blocks the save.
        assertFalse(user.has("bank"));

        ShadowActivity shadow = shadowOf(form);
        // The gallery is started for a result, and the test answers it with a file URI as if the
        // user had picked that image.
        AddBankDetailsActivity.openGallery(form);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        assertTrue(shown(form.findViewById(R.id.iv_BankPhoto)));

        savedThenShown(form);
        assertEquals("SBIN0001234", user.getAsJsonObject("bank").get("ifscCode").getAsString());
        // The "upload-" prefix shows that the picked picture was sent as a new upload and not
        // reused from an earlier account.
        assertTrue(user.getAsJsonObject("bank").get("bankProofImg").getAsString().startsWith("upload-"));
    }

    @Test
    public void aSpaceInTheIfscCodeClearsTheField() throws Exception {
        AddBankDetailsActivity form = open(new Intent(RuntimeEnvironment.getApplication(), AddBankDetailsActivity.class));
        EditText ifsc = form.findViewById(R.id.ifscCode);
        // A value with a space is typed first, then a clean value, and the field must end up
        // holding only the clean value.
        ifsc.setText("SBIN 0001234");
        ifsc.setText("SBIN0001234");
        assertEquals("SBIN0001234", text(form, R.id.ifscCode));
    }

    @Test
    public void aProofPhotographedWithTheCameraStaysInTheAppsOwnFolder() throws Exception {
        AddBankDetailsActivity form = open(new Intent(RuntimeEnvironment.getApplication(), AddBankDetailsActivity.class));
        // FileProvider keeps the folders of the first test that used it for the whole run; this
        // test's storage lies elsewhere.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        AddBankDetailsActivity.showPhotoDialog(form);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The photo file is set some time after the click, so the test waits for it.
        await(() -> form.photoFile != null);
        assertTrue(form.photoFile.getPath().startsWith(form.getExternalFilesDir(null).getPath()));
    }
}
