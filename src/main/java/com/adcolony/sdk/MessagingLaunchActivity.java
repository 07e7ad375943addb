/*
 * Forwards a notification tap into the app: it starts the package's launch activity with the
 * tapped intent's extras, then finishes itself.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MessagingLaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}
