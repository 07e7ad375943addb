/*
 * Handles an incoming push message in two steps and then shows it as a status-bar notification.
 * onMessageReceived first passes the application context to the bv.aN() object, then calls a(from,
 * data), which reads the manager back through bv.aN().j(). a(from, data) first calls a(Bundle),
 * which records the message only if it carries an "adColonyPubServices" entry. It then builds the
 * notification from the optional "notification" sub-bundle. The same bv.aN().aJ() value is used as
 * the request code of the tap intent and as the notification id.
 */
package com.adcolony.sdk;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.android.gms.gcm.GcmListenerService;

public class AdColonyPubServicesPushGcmListenerService extends GcmListenerService {

    /**
     * Notification manager, set again for every message just before it is used to post.
     */
    private NotificationManagerCompat b;
    private static final String a = "AdColonyPubServicesPushGcmListenerService";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        bw.b(a, "OnMessageReceived", true);
        bv.aN().a(getApplicationContext());
        a(from, data);
    }

    private void a(String from, Bundle bundle){
        bw.b(a, "gcm notification bundle=" + bundle.toString(), true);
        // This flag must be set before the bundle is copied into the launch intent's extras, so
        // that the launched activity sees it.
        bundle.putBoolean("receivedInForeground", true);

        // The message is recorded outside the try block below, so a failure while drawing the
        // notification cannot stop it from being recorded.
        a(bundle);
        b = NotificationManagerCompat.from(this);

        String title = null;
        String body = null;
        String color = null;
        String sound = null;
        String icon = null;
        Bundle notification = null;
        int colorCode = NotificationCompat.COLOR_DEFAULT;
        int drawableIconId = -1;
        int rawSoundId = 0;
        String packageName = null;

        // With no "notification" sub-bundle, every field stays null, and the result has only an
        // icon and the default sound.
        notification = bundle.getBundle("notification");
        if (notification != null) {
            title = notification.getString("title");
            body = notification.getString("body");
            color = notification.getString("color");
            sound = notification.getString("sound");
            icon = notification.getString("icon");
        }

        // Color.parseColor throws on text it can't read, such as "bluish"; colorCode then stays
        // COLOR_DEFAULT and setColor is skipped.
        if (color != null) {
            try {
                colorCode = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // left uncolored
            }
        }

        // getIdentifier returns 0 when no resource has that name, which the checks below treat as
        // "not found".
        if (bv.aN().j() != null) {
            packageName = bv.aN().j().getPackageName();
            if (packageName != null) {
                if (sound != null) {
                    rawSoundId = bv.aN().j().getResources().getIdentifier(sound, "raw", packageName);
                }

                if (icon != null) {
                    drawableIconId = bv.aN().j().getResources().getIdentifier(icon, "drawable", packageName);
                }
            }
        }

        try {
            // The check <= 0 catches both the starting value of -1 and a 0 from a failed lookup,
            // so the fallback icon is used.
            if (drawableIconId <= 0) {
                drawableIconId = bv.aN().ao();
            }

            Intent intent = new Intent(this, MessagingLaunchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtras(bundle);
            // The notification id as request code gives each message a PendingIntent of its own.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, bv.aN().aJ(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // With auto-cancel set, tapping the notification removes it and fires the intent built
            // above.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this)
                    .setAutoCancel(true)
                    .setSmallIcon(drawableIconId)
                    .setContentIntent(pendingIntent);
            if (title != null) {
                notificationBuilder.setContentTitle(title);
            }
            if (body != null) {
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(body);
                notificationBuilder.setStyle(style).setContentText(body);
            }

            if (rawSoundId != 0 && packageName != null) {
                notificationBuilder.setSound(Uri.parse("android.resource://" + packageName + "/" + rawSoundId));
            } else {
                // use the default notification sound
                notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            }

            if (colorCode != NotificationCompat.COLOR_DEFAULT) {
                notificationBuilder.setColor(colorCode);
            }

            b.notify(bv.aN().aJ(), notificationBuilder.build());
            bv.aN().aK();
        }
        catch (Exception e) {
            bw.a(a, "Received Push Message but could not render it in the status bar: error Message =" + e.getMessage(), e, false);
        }
    }

    /**
     * Stamps the notification with the current time and passes it on only when the
     * "adColonyPubServices" entry exists, storing that entry's toString value.
     */
    private void a(Bundle bundle){
        AdColonyPubServicesPushNotification notification = new AdColonyPubServicesPushNotification();
        notification.a(System.currentTimeMillis());

        Object service = bundle.get("adColonyPubServices");
        if (service != null) {
            notification.b(true);
            notification.a(service.toString());
            notification.a(true);
            bv.aN().aL().b(notification);
        }
    }
}
