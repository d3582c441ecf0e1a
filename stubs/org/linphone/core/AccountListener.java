/* Stand-in for Linphone's org.linphone.core.AccountListener: the SIP library is not served. */
package org.linphone.core;

public interface AccountListener {
    void onRegistrationStateChanged(Account account, RegistrationState state, String message);
}
