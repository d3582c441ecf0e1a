/* Stand-in for Linphone's org.linphone.core.ProxyConfig: the SIP library is not served. */
package org.linphone.core;

/**
 * Empty, unlike Linphone's ProxyConfig.
 */
public class ProxyConfig {
}
