/*
 * Lets the Linphone core's callbacks be redirected while the app runs. The core calls this
 * CoreListener, which passes call state and registration changes to whichever ActionListener was
 * set last. While none is set, both callbacks do nothing.
 */
package ru.talneren.superdom.core.sip.common;

import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;

/**
 * The core's listener: forwards call state and registration changes to its ActionListener.
 */
public class SipCoreListener implements CoreListener {

    /**
     * Null until setActionListener is called; both callbacks check it, so earlier events are
     * dropped.
     */
    private ActionListener actionListener;

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
        if (actionListener != null) {
            actionListener.onCallStateChanged(core, call, state, message);
        }
    }

    @Override
    public void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState state,
            String message) {
        if (actionListener != null) {
            actionListener.onRegistrationStateChanged(core, config, state, message);
        }
    }

    public interface ActionListener {

        void onCallStateChanged(Core core, Call call, Call.State state, String message);

        void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState state,
                String message);
    }
}
