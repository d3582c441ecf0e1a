/* Stand-in for Linphone's org.linphone.core.VideoActivationPolicy: the SIP library is not served. */
package org.linphone.core;

public class VideoActivationPolicy {
    /**
     * Write-only; Linphone's has getters too.
     */
    private boolean automaticallyAccept;
    private boolean automaticallyInitiate;

    public void setAutomaticallyAccept(boolean accept) {
        automaticallyAccept = accept;
    }

    public void setAutomaticallyInitiate(boolean initiate) {
        automaticallyInitiate = initiate;
    }
}
