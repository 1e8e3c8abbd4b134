/*
 * Base class for the Robolectric tests. Before each test it starts a fresh ShopAppStub, so users,
 * codes and orders begin empty. It points the JVM's https proxy properties at that server and
 * makes HttpsURLConnection's default socket factory trust its certificate. After each test it
 * stops AppController's request queue and the server. In between, await, frames and settle advance
 * the main looper and real time, and the other helpers set up a shop on the server, start
 * activities and follow the intents they send.
 */
package com.altevo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altevo.app.AppController;
import com.altevo.app.SharedPreffrences;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import stubs.ShopAppStub;

// the app against the ShopApp stand-in, reached through the JVM's proxy settings as the README says
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /**
     * Ten digits; every shop in these tests registers and signs in with this number.
     */
    protected static final String MOB = "9876543210";
    protected ShopAppStub stub;
    protected SharedPreffrences sp;

    @Before
    public void startStandIn() throws Exception {
        stub = new ShopAppStub();
        // Only the HTTPS proxy is set. The proxy's port is picked freely when the server starts,
        // so it is read from the new stub before each test.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(stub.port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(stub.tls().getSocketFactory());
        sp = new SharedPreffrences(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopStandIn() throws Exception {
        AppController.getInstance().getRequestQueue().stop();
        stub.stop();
    }

    // runs the main looper, where Volley delivers, until the condition holds
    protected static void await(BooleanSupplier condition) {
        // Up to 500 rounds, each advancing the looper by 20 ms of its clock and then sleeping 20
        // ms of real time so background threads can answer: about 10 s of real waiting before the
        // test fails. The condition is checked only after idling, so even a condition that already
        // holds costs one round.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the stand-in did not answer in time");
    }

    // lets the screens lay out, as frames pass
    protected static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // gives a request that should not have been sent the time to come back
    protected static void settle() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        frames();
    }

    /**
     * Only peeks, so the intent stays for a later next(); true once the activity has asked to
     * start any screen.
     */
    protected static boolean started(Activity from) {
        return shadowOf(from).peekNextStartedActivity() != null;
    }

    // a shop registered on the stand-in, signed in as Login_Activity leaves it
    protected JsonObject signIn() {
        // login.php both returns the stored record and issues a new OTP, which the OTP tests read
        // with stub.otp. Only id, name, number, shop and address are saved, not type or pincode.
        register();
        JsonObject user = stub.answer("login.php", Map.of("mob", MOB)).getAsJsonObject("user");
        sp.setId(user.get("id").getAsString());
        sp.setName(user.get("name").getAsString());
        sp.setMob(MOB);
        sp.setShop(user.get("shop_name").getAsString());
        sp.setAddress(user.get("address").getAsString());
        sp.setLoggedIn(true);
        return user;
    }

    protected void register() {
        // Posts straight to the server's registration page and ignores the answer, so a second
        // call for the same number leaves the first record in place.
        stub.answer("registration.php", Map.of("name", "Ravi", "shop_name", "Ravi Stores", "address", "12 Market Road",
                "type", "Retail", "mob", MOB, "pincode", "411001", "code", "ALT2500"));
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(activity).setup().get();
    }

    // the activity that the given one started, running
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Idles first so that starts posted to the main looper have happened.
        // getNextStartedActivity consumes the intent, and the expected screen is built from it so
        // that its extras carry over.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, not " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    // the view of a RecyclerView's item, bound by its adapter
    protected static View item(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Creates and binds a holder directly, without a layout pass, so each call gives a new
        // view for that position, bound afresh.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
