/*
 * Stand-in for Linphone's org.linphone.core.Account: the SIP library is not served. It holds its
 * params and listeners; changeRegistrationState() plays the registrar's answer.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class Account {
    private final List<AccountListener> listeners = new ArrayList<>();
    private AccountParams params;

    Account(AccountParams params) {
        this.params = params;
    }

    public AccountParams getParams() {
        return params;
    }

    public void setParams(AccountParams params) {
        this.params = params;
    }

    public void addListener(AccountListener listener) {
        listeners.add(listener);
    }

    /** Test side: the registration of this account enters state. */
    public void changeRegistrationState(RegistrationState state, String message) {
        for (AccountListener listener : new ArrayList<>(listeners)) {
            listener.onRegistrationStateChanged(this, state, message);
        }
    }
}
