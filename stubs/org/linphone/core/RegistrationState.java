/* Stand-in for Linphone's org.linphone.core.RegistrationState: the SIP library is not served. */
package org.linphone.core;

public enum RegistrationState {
    /**
     * Only two of Linphone's registration states.
     */
    Cleared, Failed
}
