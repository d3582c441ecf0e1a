/*
 * Stand-in for Linphone's org.linphone.core.Call: the SIP library is not served. accept() brings the
 * call to StreamsRunning and terminate() to Released, telling the core's listeners as the stack
 * would; changeState() plays the remote side (a hang-up, an error).
 */
package org.linphone.core;

public class Call {
    public enum State {
        IncomingReceived, StreamsRunning, Error, Released
    }

    private final Core core;
    private State state;
    private CallParams params = new CallParams();
    private AudioDevice outputAudioDevice;
    private final StringBuilder sentDtmfs = new StringBuilder();

    Call(Core core) {
        this.core = core;
    }

    public State getState() {
        return state;
    }

    public CallParams getParams() {
        return params;
    }

    public void update(CallParams params) {
        this.params = params;
    }

    public void setOutputAudioDevice(AudioDevice device) {
        outputAudioDevice = device;
    }

    public AudioDevice getOutputAudioDevice() {
        return outputAudioDevice;
    }

    public void accept() {
        // Jumps straight to StreamsRunning before returning; Linphone passes Connected first and
        // reports states from its own loop.
        changeState(State.StreamsRunning, "Streams running");
    }

    public void terminate() {
        // Linphone passes End before Released.
        changeState(State.Released, "Call released");
    }

    public void sendDtmfs(String dtmfs) {
        sentDtmfs.append(dtmfs);
    }

    /** Test side: the DTMF digits sent on this call, in order. */
    public String getSentDtmfs() {
        return sentDtmfs.toString();
    }

    /** Test side, and the stand-in's own transitions: the call enters state. */
    public void changeState(State state, String message) {
        this.state = state;
        core.notifyCallState(this, state, message);
    }
}
