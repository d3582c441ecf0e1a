/* Stand-in for Linphone's org.linphone.core.CallParams: the SIP library is not served. */
package org.linphone.core;

public class CallParams {
    /**
     * Holds only the video flag of Linphone's params.
     */
    private boolean videoEnabled;

    public CallParams copy() {
        CallParams copy = new CallParams();
        copy.videoEnabled = videoEnabled;
        return copy;
    }

    public void enableVideo(boolean enabled) {
        videoEnabled = enabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }
}
