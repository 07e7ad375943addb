package com.adcolony.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The SDK's shared state: the app's context, the next notification id, the recorded messages. */
class bv {

    private static final bv a = new bv();
    private Context b;
    private int c;
    private final a d = new a();

    static bv aN() {
        return a;
    }

    void a(Context context) {
        b = context;
    }

    Context j() {
        return b;
    }

    int ao() {
        return b.getApplicationInfo().icon;
    }

    int aJ() {
        return c;
    }

    void aK() {
        c++;
    }

    a aL() {
        return d;
    }

    /** The recorded push messages. */
    static class a {
        final List<AdColonyPubServicesPushNotification> a = new ArrayList<AdColonyPubServicesPushNotification>();

        void b(AdColonyPubServicesPushNotification notification) {
            a.add(notification);
        }
    }
}
