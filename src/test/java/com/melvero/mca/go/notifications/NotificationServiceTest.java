/*
 * Runs push messages through a real NotificationService under Robolectric. Each test hands the
 * service a data map and reads back the notification posted under id 1 from the shadow
 * NotificationManager. It then unwraps that notification's PendingIntents and builds the screens
 * they target. Results are judged by the detail fragment's title, by calendar inserts, or by what
 * the GvpServer recorded. setUp prepares the server data, permissions and device id before
 * creating the service. Every activity built through start() lands in the shared screens list, and
 * tearDown destroys each one before stopping the server.
 */
package com.melvero.mca.go.notifications;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.detail.LiveDetailFragment;
import com.melvero.mca.go.detail.VodDetailFragment;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.go.notifications.activities.NotificationActivity;
import com.melvero.mca.go.notifications.services.NotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Push notifications through the real service, screens and stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * Local backend, started fresh for each test; it serves the image, the content details and
     * device registration, and newTokenIsRegisteredForTheSessionsDevice reads its device records.
     */
    private GvpServer server;
    private Application app;
    private NotificationService service;
    /**
     * Every controller built by start(), in launch order, so tearDown can take each one through
     * pause, stop and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        // Back and the Amazon flow as the code takes them while the client is not ready.
        ((ObjectNode) server.data().get("keyValues").get("global").get("feature_toggles")).put("clientReady", false);
        app = RuntimeEnvironment.getApplication();
        // Phone-state and storage permissions are granted up front so no runtime permission
        // request interrupts the flows; the calendar pair is what the reminder test needs to query
        // and insert events.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Must match the device record the server knows, because the token test looks up
        // "device-registered-1" on the server.
        TestSupport.setDeviceId("device-registered-1");
        // setupService runs the service's onCreate, so onMessageReceived and onNewToken can be
        // called on it directly.
        service = Robolectric.setupService(NotificationService.class);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Stopped only after every screen is destroyed, so the screens are gone before the port
        // closes.
        server.stop();
    }

    @Test
    public void messagePostsTheNotificationWithItsImageAndActions() throws Exception {
        TestSupport.signIn(null, null);
        // Type "2" with id "1005" is the live program that several tests reuse.
        Notification notification = receive("2", "1005");
        assertEquals("channel-01", notification.getChannelId());
        assertEquals("Late film tonight", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Do not miss it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The image downloaded from the backend: shown as a big picture.
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("See details", notification.actions[0].title.toString());
        assertEquals("Create reminder", notification.actions[1].title.toString());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // The id and type arrive as strings in the message but are stored as a long and an int;
        // the clicked flag stays false until a tap is handled.
        assertEquals(1005, preferences.getLong("id", -1));
        assertEquals(2, preferences.getInt("type", -1));
        assertFalse(preferences.getBoolean("notification_clicked", true));
    }

    @Test
    public void tapWhenSignedInOpensTheContent() throws Exception {
        TestSupport.signIn(null, null);
        // The tap's Intent is read from the PendingIntent without firing it, so its target can be
        // checked before the screen is built.
        Intent tap = savedIntent(receive("3", "5001").contentIntent);
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertShowsTheDetailOf("Harbour Lights", start(NotificationActivity.class, tap));
    }

    @Test
    public void eachNotificationsTapOpensItsOwnContentTitledWithIt() throws Exception {
        TestSupport.signIn(null, null);
        // Night Signal, then Coastline, before any tap: the notification showing is Coastline's.
        receive("3", "5003");
        // Both messages post under notification id 1, so the second replaces the first and receive
        // returns Coastline's notification; its tap must still carry Coastline's own id.
        NotificationActivity coastline = start(NotificationActivity.class, savedIntent(receive("4", "6001").contentIntent));
        assertShowsTheDetailOf("Coastline", coastline);
        assertEquals("Coastline", coastline.getSupportActionBar().getTitle());

        // Night Signal is received again so its notification is current, and its tap must open
        // Night Signal, not the Coastline content opened just before.
        NotificationActivity nightSignal = start(NotificationActivity.class, savedIntent(receive("3", "5003").contentIntent));
        assertShowsTheDetailOf("Night Signal", nightSignal);
        assertEquals("Night Signal", nightSignal.getSupportActionBar().getTitle());
    }

    @Test
    public void tapOnALiveProgramsNotificationOpensItsLiveDetail() throws Exception {
        TestSupport.signIn(null, null);
        NotificationActivity live = start(NotificationActivity.class, savedIntent(receive("2", "1005").contentIntent));
        // Waits up to 20 s for a LiveDetailFragment whose title reads "Late film", the program's
        // name as the backend gives it, not the notification title "Late film tonight".
        TestSupport.idleUntil(() -> live.getDetailFragment() instanceof LiveDetailFragment && live.getDetailFragment().getView() != null
                && "Late film".equals(((TextView) live.getDetailFragment().getView().findViewById(R.id.text_title_live_detail)).getText().toString()), 20000);
    }

    /** A push of another kind that carries a link: its tap views the link. */
    @Test
    public void tapOnAPushWithALinkViewsTheLink() throws Exception {
        TestSupport.signIn(null, null);
        // Type and id "0" plus the extra "url" key; the tap becomes a plain ACTION_VIEW on that
        // address.
        Intent tap = savedIntent(receive("0", "0", "url", "http://127.0.0.1:18080/online").contentIntent);
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("http://127.0.0.1:18080/online", tap.getDataString());
    }

    @Test
    public void tapWhenSignedOutOpensTheSplashWhichContinuesToTheContentAfterSignIn() throws Exception {
        // No sign-in here, so the tap targets SplashActivity instead of NotificationActivity.
        Intent tap = savedIntent(receive("3", "5001").contentIntent);
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // Waits up to 20 s for the splash screen to start its next activity, which must be Home.
        Intent home = TestSupport.nextStartedActivity(start(SplashActivity.class, tap), 20000);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home, once set up, starts NotificationActivity at once, carrying the tapped content on.
        Intent content = shadowOf(start(HomeActivity.class, home)).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), content.getComponent().getClassName());
        // The clicked flag reads false again once Home has forwarded the tap.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("notification_clicked", true));
        assertShowsTheDetailOf("Harbour Lights", start(NotificationActivity.class, content));
    }

    @Test
    public void reminderWritesTheProgramAndItsAlertToThePrimaryCalendar() throws Exception {
        TestSupport.signIn(null, null);
        // Fake result for the calendars query, with the id, display name and primary-flag columns.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.IS_PRIMARY));
        // Many accounts leave the primary flag null.
        calendars.setResults(new Object[][] {{2L, "Holidays", null}, {5L, "Personal", "1"}, {7L, "Work", "0"}});
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Any query on Calendars.CONTENT_URI gets this cursor. The expected pick is row 5, whose
        // IS_PRIMARY is "1", over the null row 2 and the "0" row 7.
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);

        // actions[1] is the "Create reminder" action checked in the first test; its saved Intent
        // opens NotificationActivity in reminder mode.
        NotificationActivity activity = start(NotificationActivity.class, savedIntent(receive("2", "1005").actions[1].actionIntent));
        // The activity finishes itself once it has written the reminder, so finishing marks when
        // the inserts can be checked.
        TestSupport.idleUntil(activity::isFinishing, 20000);

        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // Exactly two inserts, in order: the event first, then its reminder.
        assertEquals(2, inserts.size());
        assertEquals(CalendarContract.Events.CONTENT_URI, inserts.get(0).getUri());
        ContentValues event = inserts.get(0).getContentValues();
        assertEquals(5, (int) event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
        assertEquals("Late film", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("A thriller to end the week", event.getAsString(CalendarContract.Events.DESCRIPTION));
        assertEquals("PayTV", event.getAsString(CalendarContract.Events.EVENT_LOCATION));
        // Schedule times (s) stored in ms: two hours, starting days ahead.
        assertEquals(7200000L, event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART));
        // The message's eventstart is only one hour ahead, yet DTSTART is more than three days
        // ahead. So the event times come from the backend's schedule, not from the message.
        assertTrue(event.getAsLong(CalendarContract.Events.DTSTART) > System.currentTimeMillis() + 3 * 86400000L);
        assertEquals(CalendarContract.Reminders.CONTENT_URI, inserts.get(1).getUri());
        ContentValues alert = inserts.get(1).getContentValues();
        // A 15-minute pop-up alert before the event.
        assertEquals(15, (int) alert.getAsInteger(CalendarContract.Reminders.MINUTES));
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, (int) alert.getAsInteger(CalendarContract.Reminders.METHOD));
    }

    @Test
    public void newTokenIsRegisteredForTheSessionsDevice() throws Exception {
        TestSupport.signIn(null, null);
        // Called directly, as Firebase would on a token refresh.
        service.onNewToken("push-token-1");
        // Polls up to 20 s until the server's record for the session's device holds the new token
        // in pushToken.
        TestSupport.idleUntil(() -> "push-token-1".equals(server.device("device-registered-1").path("pushToken").getTextValue()), 20000);
        // The token is also kept locally in gvp.xml under notification_token.
        assertEquals("push-token-1", app.getSharedPreferences("gvp.xml", Context.MODE_PRIVATE).getString("notification_token", null));
    }

    /** A message of that type and id, with title, text, an image the backend serves and those extra keys and values; the notification it posts. */
    private Notification receive(String type, String id, String... extra) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Late film tonight");
        data.put("desc", "Do not miss it");
        data.put("img", "http://127.0.0.1:18080/images/landing_1.png");
        data.put("type", type);
        data.put("id", id);
        // eventstart is in seconds, one hour from now; for example, now = 1,000,000 s gives
        // "1003600".
        data.put("eventstart", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        for (int i = 0; i < extra.length; i += 2) {
            data.put(extra[i], extra[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(data));
        // Every message posts under id 1, so this returns the newest notification and earlier ones
        // are overwritten.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private static void assertShowsTheDetailOf(String title, NotificationActivity activity) throws Exception {
        // Polls up to 20 s for a VodDetailFragment with a laid-out view whose title TextView shows
        // the expected name.
        TestSupport.idleUntil(() -> activity.getDetailFragment() instanceof VodDetailFragment && activity.getDetailFragment().getView() != null
                && title.equals(((TextView) activity.getDetailFragment().getView().findViewById(R.id.text_title_vod_detail)).getText().toString()), 20000);
    }

    private static Intent savedIntent(PendingIntent pendingIntent) {
        // Robolectric keeps the Intent a PendingIntent was built from; reading it does not send
        // the PendingIntent.
        return shadowOf(pendingIntent).getSavedIntent();
    }

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        // setup() drives create, start and resume; the controller is recorded so tearDown can
        // destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }
}
