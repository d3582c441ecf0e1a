/* Stand-in for Linphone's org.linphone.core.AudioDevice: the SIP library is not served. */
package org.linphone.core;

public class AudioDevice {
    public enum Type {
        /**
         * Only two of Linphone's device types exist here.
         */
        Earpiece, Speaker
    }

    private final Type type;

    AudioDevice(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
