/*
 * Stand-in for Linphone's org.linphone.core.Factory: the SIP library is not served. It creates
 * in-memory cores, addresses, auth info and policies; there is no SIP stack behind them.
 */
package org.linphone.core;

import android.content.Context;

public class Factory {
    private static final Factory INSTANCE = new Factory();
    private Core lastCreatedCore;

    public static Factory instance() {
        return INSTANCE;
    }

    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        lastCreatedCore = new Core();
        return lastCreatedCore;
    }

    /**
     * Never null here; Linphone's gives null for text it cannot parse.
     */
    public Address createAddress(String address) {
        return new Address(address);
    }

    /**
     * Drops everything but username and password.
     */
    public AuthInfo createAuthInfo(String username, String userid, String password, String ha1,
            String realm, String domain, String algorithm) {
        return new AuthInfo(username, password);
    }

    public VideoActivationPolicy createVideoActivationPolicy() {
        return new VideoActivationPolicy();
    }

    /** Test side: the core that createCore made last. */
    public Core getLastCreatedCore() {
        return lastCreatedCore;
    }
}
