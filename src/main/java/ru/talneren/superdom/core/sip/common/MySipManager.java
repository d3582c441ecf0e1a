/*
 * Declares the operations of the intercom call manager: setup from a payload string, answer,
 * dismiss, DTMF, video output, error reporting and call-state queries.
 */
package ru.talneren.superdom.core.sip.common;

import android.view.TextureView;

/**
 * SIP intercom calls: the app's one manager, kept by MyApplication.
 */
public interface MySipManager {

    void init(String data);

    void answer();

    void dismiss();

    void sendDtmf(String digit);

    void setVideoView(TextureView textureView);

    void setErrorListener(SipErrorListener errorListener);

    boolean hasIncomingCall();

    boolean hasOngoingCall();

    void sendErrorLog();

    void sendErrorLog(String text);
}
