/*
 * Drives the push path end to end under Robolectric. Each test builds a message bundle and starts
 * the listener service with it as a RECEIVE intent. It then checks the posted notification, the
 * record added to bv's shared list and the notification's tap intent. Because bv is a static
 * singleton, tests read the last record and compare against counts and ids taken beforehand
 * instead of assuming an empty state. The last test checks the app's requested permissions against
 * the listed Manifest classes.
 */
package com.adcolony.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager shown =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * A null icon leaves out the nested "notification" bundle. A null payload stores a null
     * string, which the tests use for a message without the entry.
     */
    private static Bundle message(String payload, String icon) {
        Bundle message = new Bundle();
        message.putString("from", "sender");
        message.putString("adColonyPubServices", payload);
        if (icon != null) {
            Bundle notification = new Bundle();
            notification.putString("title", "Hello");
            notification.putString("body", "Body");
            notification.putString("color", "#ff0000");
            notification.putString("icon", icon);
            notification.putString("sound", "chime");
            message.putBundle("notification", notification);
        }
        return message;
    }

    private Notification receive(Bundle message) {
        // The id is read before delivery because the notification is expected under the counter's
        // current value; if aJ() returns 5, the message must post notification 5.
        int id = bv.aN().aJ();
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(message);
        // startCommand(0, 1) passes flags 0 and startId 1 to onStartCommand, which strips "from"
        // and hands the rest to onMessageReceived.
        Robolectric.buildService(AdColonyPubServicesPushGcmListenerService.class, intent).create().startCommand(0, 1);
        return shown.getNotification(id);
    }

    private static Intent tap(Notification notification) {
        // The shadow returns the Intent the PendingIntent was built from, so its extras can be
        // checked without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messageIsRecordedAndShown() {
        long before = System.currentTimeMillis();
        Notification n = receive(message("{\"id\":1}", "app_icon"));

        List<AdColonyPubServicesPushNotification> recorded = bv.aN().aL().a;
        AdColonyPubServicesPushNotification record = recorded.get(recorded.size() - 1);
        assertEquals("{\"id\":1}", record.b);
        // The stamp must fall between the two clock reads around delivery, so it is taken in
        // milliseconds while the message is handled.
        assertTrue(record.a >= before && record.a <= System.currentTimeMillis());
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Body", n.extras.getString(Notification.EXTRA_BIG_TEXT));
        // "#ff0000" parses to the ARGB int 0xffff0000, with full alpha.
        assertEquals(0xffff0000, n.color);
        assertEquals(app.getApplicationInfo().icon, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // A named sound must clear the DEFAULT_SOUND bit and set a resource URI under the app
        // package ending in a numeric id.
        assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
        assertTrue(n.sound.toString().matches("android.resource://com.cyrelix.gqlton/\\d+"));
        Intent tap = tap(n);
        assertEquals(MessagingLaunchActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("{\"id\":1}", tap.getStringExtra("adColonyPubServices"));
        assertTrue(tap.getBooleanExtra("receivedInForeground", false));
    }

    @Test
    public void tapOpensTheAppWithTheMessage() {
        Intent tap = tap(receive(message("{\"id\":2}", "app_icon")));
        // Creating the activity runs onCreate, which starts the launch intent and finishes at
        // once.
        Activity activity = Robolectric.buildActivity(MessagingLaunchActivity.class, tap).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The launch target here is android.app.Activity, and it must still carry both extras
        // copied by putExtras.
        assertEquals("android.app.Activity", started.getComponent().getClassName());
        assertEquals("{\"id\":2}", started.getStringExtra("adColonyPubServices"));
        assertTrue(started.getBooleanExtra("receivedInForeground", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachMessageGetsItsOwnNotificationAndTap() {
        Notification first = receive(message("{\"id\":3}", "app_icon"));
        Notification second = receive(message("{\"id\":4}", "app_icon"));

        // Two messages must post two notifications under different ids, and each tap must keep its
        // own payload rather than share one intent's extras.
        assertEquals(2, shown.size());
        assertEquals("{\"id\":3}", tap(first).getStringExtra("adColonyPubServices"));
        assertEquals("{\"id\":4}", tap(second).getStringExtra("adColonyPubServices"));
    }

    @Test
    public void withoutNotificationFieldsTheAppIconShowsAndWithoutEntryNothingIsRecorded() {
        // The count is taken first because the list is shared across tests; a message without the
        // entry must leave it unchanged.
        int count = bv.aN().aL().a.size();
        Notification plain = receive(message(null, null));
        Bundle unknown = message(null, "no_such_icon");
        // An icon name with no resource and an unparseable color test the fallbacks: the app icon
        // and color 0.
        unknown.getBundle("notification").putString("color", "nocolor");
        Notification unknownIcon = receive(unknown);

        assertEquals(count, bv.aN().aL().a.size());
        assertNull(plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getApplicationInfo().icon, plain.getSmallIcon().getResId());
        assertEquals(app.getApplicationInfo().icon, unknownIcon.getSmallIcon().getResId());
        assertEquals(0, unknownIcon.color);
        // Without a sound field, the default sound bit must be set.
        assertTrue((plain.defaults & Notification.DEFAULT_SOUND) != 0);
    }

    @Test
    public void manifestClassesNameTheDeclaredPermissions() throws Exception {
        // requestedPermissions is filled only when GET_PERMISSIONS is passed.
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (Class<?> names : new Class<?>[] {com.Company.ProductName.Manifest.permission.class,
                com.cyrelix.gqlton.resources.Manifest.permission.class,
                com.garrenia.nativetoolkit.Manifest.permission.class, com.igaworks.liveops.Manifest.permission.class}) {
            for (Field name : names.getFields()) {
                // Each public static field holds a permission string, read with get(null); the
                // field's name serves as the failure message.
                assertTrue(name.getName(), declared.contains(name.get(null)));
            }
        }
    }
}
