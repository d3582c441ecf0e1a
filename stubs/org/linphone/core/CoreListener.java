/*
 * Stand-in for Linphone's org.linphone.core.CoreListener, the listener that Core.addListener takes:
 * the SIP library is not served. Only the two events that the app handles.
 */
package org.linphone.core;

public interface CoreListener {
    void onCallStateChanged(Core core, Call call, Call.State state, String message);

    void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState state,
            String message);
}
