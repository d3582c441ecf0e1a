/*
 * Stand-in for Linphone's org.linphone.core.Core: the SIP library is not served. It keeps accounts,
 * auth info, listeners and devices in memory and tells its listeners of call state changes; it
 * opens no connection. receiveCall() plays a call arriving from the remote side.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class Core {
    private final List<Account> accounts = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<CoreListener> listeners = new ArrayList<>();
    private final AudioDevice[] audioDevices = {
            new AudioDevice(AudioDevice.Type.Earpiece), new AudioDevice(AudioDevice.Type.Speaker)};
    private Account defaultAccount;
    private AudioDevice outputAudioDevice;
    private VideoActivationPolicy videoActivationPolicy;
    private String videoDevice;
    private String ring;
    private Object nativeVideoWindowId;
    private boolean started;

    /**
     * Blank here; Linphone's come filled with the core's defaults.
     */
    public AccountParams createAccountParams() {
        return new AccountParams();
    }

    public Account createAccount(AccountParams params) {
        return new Account(params);
    }

    public void addAccount(Account account) {
        accounts.add(account);
    }

    public void removeAccount(Account account) {
        accounts.remove(account);
        if (defaultAccount == account) {
            defaultAccount = null;
        }
    }

    public void clearAccounts() {
        accounts.clear();
        defaultAccount = null;
    }

    public void setDefaultAccount(Account account) {
        defaultAccount = account;
    }

    public Account getDefaultAccount() {
        return defaultAccount;
    }

    public void addAuthInfo(AuthInfo authInfo) {
        authInfos.add(authInfo);
    }

    public void clearAllAuthInfo() {
        authInfos.clear();
    }

    public AuthInfo[] getAuthInfoList() {
        return authInfos.toArray(new AuthInfo[0]);
    }

    public void addListener(CoreListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CoreListener listener) {
        listeners.remove(listener);
    }

    public void setVideoActivationPolicy(VideoActivationPolicy policy) {
        videoActivationPolicy = policy;
    }

    public void setVideoDevice(String device) {
        videoDevice = device;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public String getRing() {
        return ring;
    }

    public void setNativeVideoWindowId(Object windowId) {
        nativeVideoWindowId = windowId;
    }

    public Object getNativeVideoWindowId() {
        return nativeVideoWindowId;
    }

    /**
     * Always the same two devices; Linphone lists the ones the system has.
     */
    public AudioDevice[] getAudioDevices() {
        return audioDevices;
    }

    /**
     * Only stored here; Linphone also moves active calls to this device.
     */
    public void setOutputAudioDevice(AudioDevice device) {
        outputAudioDevice = device;
    }

    public AudioDevice getOutputAudioDevice() {
        return outputAudioDevice;
    }

    /**
     * Only sets the flag that receiveCall checks; Linphone's start also launches the stack.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Test side: a call arrives from the remote side of a started core. */
    public Call receiveCall() {
        if (!started) {
            throw new IllegalStateException("core is not started");
        }
        Call call = new Call(this);
        call.changeState(Call.State.IncomingReceived, "Incoming call");
        return call;
    }

    /**
     * Tells listeners at once; Linphone does so from iterate.
     */
    void notifyCallState(Call call, Call.State state, String message) {
        for (CoreListener listener : new ArrayList<>(listeners)) {
            listener.onCallStateChanged(this, call, state, message);
        }
    }
}
