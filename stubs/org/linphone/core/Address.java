/* Stand-in for Linphone's org.linphone.core.Address: the SIP library is not served. */
package org.linphone.core;

public class Address {
    private final String address;

    Address(String address) {
        this.address = address;
    }

    public String asString() {
        return address;
    }
}
