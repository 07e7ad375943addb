package com.adcolony.sdk;

/**
 * A recorded push message: when it was received, its "adColonyPubServices" entry and two flags.
 */
class AdColonyPubServicesPushNotification {

    long a;
    String b;
    boolean c;
    boolean d;

    void a(long time) {
        a = time;
    }

    void a(String payload) {
        b = payload;
    }

    void a(boolean flag) {
        c = flag;
    }

    void b(boolean flag) {
        d = flag;
    }
}
