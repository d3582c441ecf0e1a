/* Stand-in for Linphone's org.linphone.core.AccountParams: the SIP library is not served. */
package org.linphone.core;

public class AccountParams {
    private Address identityAddress;
    private Address serverAddress;
    private boolean registerEnabled;

    public AccountParams clone() {
        AccountParams clone = new AccountParams();
        clone.identityAddress = identityAddress;
        clone.serverAddress = serverAddress;
        clone.registerEnabled = registerEnabled;
        return clone;
    }

    public void setIdentityAddress(Address address) {
        identityAddress = address;
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public void setServerAddress(Address address) {
        serverAddress = address;
    }

    public Address getServerAddress() {
        return serverAddress;
    }

    public void setRegisterEnabled(boolean enabled) {
        registerEnabled = enabled;
    }

    public boolean isRegisterEnabled() {
        return registerEnabled;
    }
}
