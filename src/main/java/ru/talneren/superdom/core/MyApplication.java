/*
 * Keeps the process-wide application object. onCreate puts it in a static field and creates the
 * single SIP manager, and later code reads both through getInstance and getSipManager. It also
 * holds the last intercom push payload and a flag for whether that call is active; setSipPayload
 * always writes the two together.
 */
package ru.talneren.superdom.core;

import android.app.Application;

import ru.talneren.superdom.core.sip.CustomSipManager;
import ru.talneren.superdom.core.sip.common.MySipManager;

public class MyApplication extends Application {

    private static MyApplication instance;

    private MySipManager sipManager;
    private String sipPayload = "";
    private boolean sipCallActive = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the manager is built, so getInstance already returns this application while
        // the CustomSipManager constructor runs.
        instance = this;
        sipManager = new CustomSipManager(this);
    }

    public MySipManager getSipManager() {
        return sipManager;
    }

    /**
     * Keeps the intercom push payload and whether its call is still going on.
     */
    public void setSipPayload(String payload, boolean callActive) {
        sipPayload = payload;
        sipCallActive = callActive;
    }

    public String getSipPayload() {
        return sipPayload;
    }

    public boolean isSipCallActive() {
        return sipCallActive;
    }
}
