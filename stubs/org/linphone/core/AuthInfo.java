/* Stand-in for Linphone's org.linphone.core.AuthInfo: the SIP library is not served. */
package org.linphone.core;

public class AuthInfo {
    private final String username;
    private final String password;

    AuthInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
