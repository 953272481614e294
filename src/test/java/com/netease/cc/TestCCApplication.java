package com.netease.cc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

/**
 * The manifest's CCApplication as Robolectric starts it for every test (Robolectric uses a
 * Test-prefixed subclass of the manifest's application where one exists). The host answers as a
 * device without Google Play services: the advertising-id service cannot be bound, so its
 * bindService returns false instead of "binding" with a null binder that is never delivered.
 */
public class TestCCApplication extends CCApplication {

    @Override
    protected void attachBaseContext(Context base) {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.attachBaseContext(base);
    }
}
