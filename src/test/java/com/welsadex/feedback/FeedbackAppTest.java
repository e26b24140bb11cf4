/*
 * Drives the sign-in, registration, feedback and preference screens under Robolectric against a
 * local mock HTTP server. Each test checks the toast that an action shows, the exact form body
 * that was posted, and what was stored or started. Replies are queued with answer or enqueue
 * before the click that uses them, and each request takes one reply in order. The helpers type
 * into fields, click and wait for a toast, and then read back the recorded request.
 */
package com.welsadex.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.welsadex.feedback.helpers.PreferenceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAppTest {
    /**
     * As a JUnit rule, the server is started before each test and shut down after it, so every
     * test begins with an empty reply queue.
     */
    @Rule
    public MockWebServer server = new MockWebServer();
    PreferenceManager manager;

    @Before
    public void setUp() {
        // Must run before any activity sends a request, so the client reads the mock server's
        // address instead of the localhost default.
        System.setProperty("feedback.baseUrl", server.url("/").toString());
        manager = new PreferenceManager(RuntimeEnvironment.getApplication());
    }

    private void answer(int success) {
        // For example, answer(0) queues the body {"success":0,"message":"Said 0"}, so a screen
        // that shows the server's message will toast "Said 0".
        server.enqueue(new MockResponse().setBody("{\"success\":" + success + ",\"message\":\"Said " + success + "\"}"));
    }

    private void assertPosted(String path, String body) throws InterruptedException {
        // Blocks until the next request arrives and returns requests in arrival order, so it
        // checks the earliest unchecked call.
        RecordedRequest request = server.takeRequest();
        assertEquals(path, request.getPath());
        assertEquals(body, request.getBody().readUtf8());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String click(Activity activity, int id) throws InterruptedException {
        // The toast is cleared first so that a toast left over from an earlier click can't end the
        // wait early.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Polls for up to ten seconds and idles the main looper between naps so that callbacks
        // posted by the network call get to run and show their toast.
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private String signIn(LoginResturant activity) throws InterruptedException {
        type(activity, R.id.resturant_id_login_input, "r1");
        type(activity, R.id.resturant_password_login_input, "pw");
        String toast = click(activity, R.id.add_resturant_login_btn);
        // Expects that sign-in showed a dialog and that the dialog was closed by the time its
        // toast appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return toast;
    }

    private static void assertOpensFeedBack(Activity activity) {
        assertTrue(activity.isFinishing());
        // A finishing activity whose next started screen is FeedBackRatingAct shows the sign-in
        // handed off to feedback.
        assertEquals(FeedBackRatingAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInSavesTheRestaurantAndOpensFeedBack() throws Exception {
        // The reply is queued before the activity is built, so it is ready for the sign-in
        // request.
        answer(0);
        LoginResturant activity = Robolectric.buildActivity(LoginResturant.class).setup().get();
        assertEquals("Said 0", signIn(activity));
        // Shows the form encoding: the restaurant id is sent as rest_id, then the password.
        assertPosted("/restuarantLogin.php", "rest_id=r1&password=pw");
        assertEquals("r1", manager.getUserName());
        assertEquals("pw", manager.getPassword());
        assertOpensFeedBack(activity);
    }

    @Test
    public void savedSignInGoesStraightToFeedBack() {
        manager.saveLoginUserName("r1");
        manager.savePassword("pw");
        // No reply is queued here: saved credentials alone skip the form, and no request is made.
        assertOpensFeedBack(Robolectric.buildActivity(LoginResturant.class).setup().get());
    }

    @Test
    public void refusedOrUnreachableSignInStaysAndSavesNothing() throws Exception {
        // Three failures run on one activity: an answer with success 1, then an HTTP 500, then a
        // refused connection. Only the first shows the server's message.
        answer(1);
        LoginResturant activity = Robolectric.buildActivity(LoginResturant.class).setup().get();
        assertEquals("Said 1", signIn(activity));
        // An unset user name reads back as an empty string, which proves a refused sign-in stores
        // nothing.
        assertEquals("", manager.getUserName());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("Something Went Wrong", signIn(activity));
        // With the server stopped, the next sign-in can't connect and must fall back to the
        // generic toast.
        server.shutdown();
        assertEquals("Something Went Wrong", signIn(activity));
    }

    @Test
    public void registerPostsEachFieldUnderItsOwnName() throws Exception {
        AddRestarentDetails activity = Robolectric.buildActivity(AddRestarentDetails.class).setup().get();
        type(activity, R.id.restuant_name_input, "Spice");
        type(activity, R.id.resturant_id_input, "r1");
        type(activity, R.id.resturant_mobile_number, "555");
        type(activity, R.id.resturant_password_input, "pw");
        // Each click uses the next queued reply, so success, refusal and a 500 error come in turn.
        // Only the first request's body is checked.
        answer(0);
        assertEquals("Restuarant Details added successfully", click(activity, R.id.add_resturant_btn));
        assertPosted("/addRestuarant.php", "rest_name=Spice&rest_id=r1&rest_mobile=555&rest_password=pw");
        answer(1);
        assertEquals("Restuarant Details Adding Failed Please Check the Values", click(activity, R.id.add_resturant_btn));
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("Something Went Wrong......!", click(activity, R.id.add_resturant_btn));
    }

    @Test
    public void feedBackIsPostedUnderTheSignedInRestaurant() throws Exception {
        manager.saveLoginUserName("r1");
        FeedBackRatingAct activity = Robolectric.buildActivity(FeedBackRatingAct.class).setup().get();
        // The ratings are set directly on the activity's rating bars and are posted as floats,
        // such as 4.0.
        activity.mRateTaste.setRating(4);
        activity.mRateService.setRating(3);
        activity.mRateAmbiance.setRating(5);
        type(activity, R.id.resturant_id_feedback_username_input, "Ann");
        type(activity, R.id.resturant_id_feedback_mobile_input, "555");
        type(activity, R.id.resturant_id_feedback_email_input, "a@b.c");
        type(activity, R.id.resturant_id_feedback_edt_input, "Hot");
        answer(0);
        assertEquals("FeedBack Added Successfully", click(activity, R.id.add_resturant_login_btn));
        // The @ in the email is percent-encoded as %40, and the free-text field is sent under
        // user_dob.
        assertPosted("/addVisitorFeedback.php", "user_name=Ann&rest_id=r1&user_mobile=555&user_email=a%40b.c"
                + "&taste_rate=4.0&service_rate=3.0&ambiance_rate=5.0&user_dob=Hot");
        answer(1);
        assertEquals("Said 1", click(activity, R.id.add_resturant_login_btn));
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("Something Went Wrong", click(activity, R.id.add_resturant_login_btn));
    }

    @Test
    public void preferencesKeepTheDeviceToken() {
        // Before any token is saved, the stored value reads back as NA.
        assertEquals("NA", manager.getDeviceToken());
        manager.saveDeviceToken("t1");
        // A manager from getInstance sees the token saved through the one built in setUp, so both
        // read the same stored preferences.
        assertEquals("t1", PreferenceManager.getInstance(RuntimeEnvironment.getApplication()).getDeviceToken());
    }
}
