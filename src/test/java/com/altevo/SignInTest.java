/*
 * Covers sign-in, registration, OTP checking, profile editing and logout, with each test starting
 * the screen under test and driving it through its views. Server state is set up and read back
 * directly through StandInTest's helpers: register and signIn create the shop, stub.otp reads the
 * code the server issued, and stub.answer on login.php returns the stored record. Locally saved
 * details are checked through the SharedPreffrences object sp, and moves between screens through
 * started and next.
 */
package com.altevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.altevo.Activity.AutoOtpReaderActivity;
import com.altevo.Activity.DashboardActvity;
import com.altevo.Activity.Login_Activity;
import com.altevo.Activity.ProfileActivity;
import com.altevo.Activity.RegistrationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SignInTest extends StandInTest {

    /**
     * Starts a login screen, types the number and presses login. The answer arrives later, so
     * callers wait with await or frames before checking.
     */
    private Login_Activity login(String mob) {
        Login_Activity login = start(Login_Activity.class);
        ((EditText) login.findViewById(R.id.edt_mob)).setText(mob);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void registeredMobileKeepsItsDetailsAndGoesOnToTheOtp() {
        // Registered directly on the server, the shop is found at login. The screen is expected to
        // move on to the OTP screen and save all seven fields of the server's record, including id
        // 1, type Retail and pincode 411001.
        register();
        Login_Activity login = login(MOB);
        await(() -> started(login));
        next(login, AutoOtpReaderActivity.class);
        assertTrue(sp.isLoggedIn());
        assertEquals("1 Ravi 9876543210 Ravi Stores 12 Market Road Retail 411001",
                String.join(" ", sp.getId(), sp.getName(), sp.getMob(), sp.getShop(), sp.getAddress(), sp.getType(), sp.getPincode()));
    }

    @Test
    public void loginRefusesABadNumberAndSendsAnUnknownOneToRegistration() {
        // 98765 has five digits and is refused on the screen with no screen started; frames lets
        // pending main-thread work run before the toast is read.
        Login_Activity bad = login("98765");
        frames();
        assertEquals("Message : Please Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        assertFalse(started(bad));

        // MOB is not registered in this test, so login is expected to open registration, carrying
        // the number as the mob extra, and to leave the user signed out.
        Login_Activity unknown = login(MOB);
        await(() -> started(unknown));
        assertEquals(MOB, next(unknown, RegistrationActivity.class).getIntent().getStringExtra("mob"));
        assertFalse(sp.isLoggedIn());
    }

    @Test
    public void failedLoginRequestLeavesTheScreenWithItsMessage() throws Exception {
        // Stopping the server first makes the request fail to connect. The toast is expected to
        // name Volley's NoConnectionError, and nothing is started or saved.
        stub.stop();
        Login_Activity login = login(MOB);
        await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
        assertFalse(started(login));
        assertFalse(sp.isLoggedIn());
    }

    private RegistrationActivity registration(String name, String shop, String code) {
        // Built with the mob extra that login passes on. The pincode spinner fills from the
        // server, so the helper waits for three entries, picks position 1 and lets frames run the
        // selection before it fills the fields and submits.
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, new Intent().putExtra("mob", MOB)).setup().get();
        Spinner pincodes = (Spinner) registration.findViewById(R.id.spn_pincode);
        await(() -> pincodes.getCount() == 3);
        pincodes.setSelection(1);
        frames();
        ((EditText) registration.findViewById(R.id.edt_name)).setText(name);
        ((EditText) registration.findViewById(R.id.edt_shopname)).setText(shop);
        ((EditText) registration.findViewById(R.id.edt_address)).setText("12 Market Road");
        ((EditText) registration.findViewById(R.id.admin_code)).setText(code);
        registration.findViewById(R.id.img_reg_submit).performClick();
        return registration;
    }

    @Test
    public void goodRegistrationStoresTheShopAndOpensLogin() {
        // Position 1 of the pincode spinner is expected to store 411002, with the type stored as
        // Retail. The record is read back through login.php, which also issues an OTP.
        RegistrationActivity registration = registration("Ravi", "Ravi Stores", "ALT2500");
        await(() -> started(registration));
        next(registration, Login_Activity.class);
        JsonObject user = stub.answer("login.php", Map.of("mob", MOB)).getAsJsonObject("user");
        assertEquals("Ravi Stores Retail 411002", user.get("shop_name").getAsString() + " " + user.get("type").getAsString() + " " + user.get("pincode").getAsString());
    }

    @Test
    public void registrationShowsItsOwnErrorsAndTheStandInsRefusal() {
        // An empty name and a two-letter shop name are refused by the form itself, each on its own
        // field, while the address field shows no error.
        RegistrationActivity invalid = registration("", "ab", "ALT2500");
        assertEquals("Enter your name", ((TextInputLayout) invalid.findViewById(R.id.txt_ip_name)).getError().toString());
        assertEquals("Enter a valid shop name", ((TextInputLayout) invalid.findViewById(R.id.txt_ip_shopname)).getError().toString());
        assertNull(((TextInputLayout) invalid.findViewById(R.id.txt_ip_address)).getError());

        // Code 1234 passes the form but the server refuses it; its message reaches the toast with
        // "Message : " in front.
        RegistrationActivity wrongCode = registration("Ravi", "Ravi Stores", "1234");
        await(() -> "Message : Invalid admin code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(started(invalid) || started(wrongCode));

        // An empty code is caught on the screen. settle waits long enough for an answer, and the
        // server would answer an empty code with "Invalid admin code", so a latest toast of
        // "Please Enter Code" shows that no request went out.
        registration("Ravi", "Ravi Stores", "");
        settle();
        assertEquals("Message : Please Enter Code", ShadowToast.getTextOfLatestToast());
    }

    private void typeOtp(AutoOtpReaderActivity screen, String otp) {
        // Puts one character in each of the four boxes, so otp needs at least four characters; the
        // server's codes are four digits.
        int[] boxes = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        screen.findViewById(R.id.btn_verify).performClick();
    }

    @Test
    public void rightOtpSaysLoginSuccessfulAndOkOpensTheDashboard() {
        signIn();
        AutoOtpReaderActivity screen = start(AutoOtpReaderActivity.class);
        // signIn called login.php, so the server holds a current OTP for MOB, and that code is
        // typed in.
        typeOtp(screen, stub.otp(MOB));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Login Successful...", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(screen, DashboardActvity.class);
    }

    @Test
    public void newCodeRetiresTheOldOneWhoseDigitsAreCleared() {
        signIn();
        String old = stub.otp(MOB);
        AutoOtpReaderActivity screen = start(AutoOtpReaderActivity.class);
        // nocode asks for a new code. Exactly one toast is expected, still one after settle, the
        // server's code must differ from the old one (it never reissues the same code for a
        // number), and no dialog may be showing.
        screen.findViewById(R.id.nocode).performClick();
        await(() -> ShadowToast.shownToastCount() == 1);
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(old.equals(stub.otp(MOB)) || ShadowDialog.getLatestDialog().isShowing());

        // The retired code is refused: the second toast reports a wrong OTP, the first box is
        // emptied and no AlertDialog appears.
        typeOtp(screen, old);
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Message : Wrong OTP, enter the OTP again...", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.edit1)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void verifyWithoutSignInLeavesNoWaitingDialog() {
        // With no signed-in shop, verifying is expected to open no dialog at all.
        typeOtp(start(AutoOtpReaderActivity.class), "1234");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void editedProfileIsKeptHereAndOnTheStandIn() {
        signIn();
        // The profile opens read-only with the signed-in name; img_edit enables the fields and
        // shows submit.
        ProfileActivity profile = start(ProfileActivity.class);
        EditText name = (EditText) profile.findViewById(R.id.edt_name);
        View submit = profile.findViewById(R.id.btn_submit);
        assertEquals("Ravi", name.getText().toString());
        assertFalse(name.isEnabled() || submit.getVisibility() == View.VISIBLE);

        profile.findViewById(R.id.img_edit).performClick();
        assertTrue(name.isEnabled() && submit.getVisibility() == View.VISIBLE);
        name.setText("Ravi Kumar");
        ((EditText) profile.findViewById(R.id.edt_address)).setText("14 Station Road");
        // After submit the screen is expected to open the dashboard. Both the saved preferences
        // and the server's record must then hold the new name and address.
        submit.performClick();
        await(() -> started(profile));
        next(profile, DashboardActvity.class);
        assertEquals("Message : Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi Kumar 14 Station Road", sp.getName() + " " + sp.getAddress());
        JsonObject user = stub.answer("login.php", Map.of("mob", MOB)).getAsJsonObject("user");
        assertEquals("Ravi Kumar 14 Station Road", user.get("name").getAsString() + " " + user.get("address").getAsString());
    }

    @Test
    public void emptyProfileFieldIsToldAndNothingSent() {
        signIn();
        ProfileActivity profile = start(ProfileActivity.class);
        profile.findViewById(R.id.img_edit).performClick();
        ((EditText) profile.findViewById(R.id.edt_shop_name)).setText(" ");
        profile.findViewById(R.id.btn_submit).performClick();
        frames();
        assertEquals("Message : please enter shop name", ShadowToast.getTextOfLatestToast());
        assertFalse(started(profile));
        assertEquals("Ravi Stores", stub.answer("login.php", Map.of("mob", MOB)).getAsJsonObject("user").get("shop_name").getAsString());
    }

    @Test
    public void logoutFromTheDashboardMenuSignsOut() {
        signIn();
        DashboardActvity dashboard = start(DashboardActvity.class);
        // Logout is expected to clear the login flag, reset the saved id to "0", open login and
        // finish the dashboard.
        shadowOf(dashboard).clickMenuItem(R.id.menu_logout);
        assertFalse(sp.isLoggedIn());
        assertEquals("0", sp.getId());
        next(dashboard, Login_Activity.class);
        assertTrue(dashboard.isFinishing());
    }
}
