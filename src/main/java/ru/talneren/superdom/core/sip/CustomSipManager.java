/*
 * Handles a single incoming SIP call on a linphone Core. init reads a JSON payload, opens the call
 * screen and builds a Core that registers an account. The shared SipCoreListener then turns call
 * state changes into string events on the EventBus. The flags hasIncomingCall, hasOngoingCall and
 * needAnswer carry state between those callbacks and the public answer and dismiss methods, and a
 * Handler timeout ends the attempt if no call arrives in time. Ending a call gives up audio focus
 * and turns off registration on the default account.
 */
package ru.talneren.superdom.core.sip;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.TextureView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.Account;
import org.linphone.core.AccountParams;
import org.linphone.core.Address;
import org.linphone.core.AudioDevice;
import org.linphone.core.AuthInfo;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.linphone.core.VideoActivationPolicy;

import ru.talneren.superdom.R;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.core.sip.common.MySipManager;
import ru.talneren.superdom.core.sip.common.SipCoreListener;
import ru.talneren.superdom.core.sip.common.SipErrorListener;
import ru.talneren.superdom.presentation.activity.CallActivity;

/**
 * Класс для работы с соединением SIP телефонии.
 */
public class CustomSipManager implements MySipManager {

    private static final String TAG = "FINAL-SIP";

    private final AudioManager          audioManager;
    private       AudioFocusRequest     audioFocusRequest;
    /**
     * Null until the first init. initProfile and deleteOldSession each replace it, so a reference
     * kept from earlier points at a stopped core.
     */
    private       Core                  core;
    /**
     * Set on IncomingReceived and cleared on Released, Error and dismiss; answer and sendDtmf act
     * on it.
     */
    private       Call                  incomingCall;
    private final Context               context;
    private final SipCoreListener       listener;
    private final boolean               LOGGING = false;
    /**
     * Stays -1 until init reads the payload; showCallPush passes it to CallActivity.
     */
    private       int                   targetId = -1;
    private       int                   placeId;
    private       int                   buildingId;
    public         boolean              hasOngoingCall = false;
    public        boolean               hasIncomingCall = false;
    /**
     * init sets this to true and the first StreamsRunning sets it back to false, so the video
     * re-invite is sent once per call and not again on each later StreamsRunning.
     */
    private boolean needEnableVideo = true;
    /**
     * Set when answer runs before the call exists, so IncomingReceived accepts the call at once
     * instead of notifying the UI.
     */
    private boolean needAnswer = false;
    /**
     * Checked by the 10 second timeout runnable; IncomingReceived sets it so a late-running
     * timeout does nothing.
     */
    private boolean hasHandlerIncomingCall = false;
    private final String PORT_DIVIDER = ":";
    private SipErrorListener sipErrorListener = null;

    /**
     * Action put on the CallActivity intent in showCallPush.
     */
    public static final String ANSWER_CALL_ACTION = "answer";

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the manager must
     * be created on a thread that has one.
     */
    private final Handler incomingCallHandler = new Handler();

    public CustomSipManager(Context context) {
        this.context      = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener     = new SipCoreListener();
        // The listener is made once here, and initProfile attaches it to each new core.
        listener.setActionListener(new SipCoreListener.ActionListener() {
            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                Log.i(TAG, "call: " + state.name());
                // The call is stored and the timeout cancelled before answering, because answer
                // needs incomingCall set in order to accept.
                if(state == Call.State.IncomingReceived){
                    incomingCall = call;
                    hasHandlerIncomingCall = true;
                    incomingCallHandler.removeCallbacksAndMessages(null);
                       if(needAnswer){
                           answer();
                       }else{
                           EventBus.getDefault().post("SIP_CALL_INCOMING");
                       }
                }
                else if(state == Call.State.StreamsRunning){
                    needAnswer = false;
                    hasIncomingCall = false;
                    hasOngoingCall = true;
                    EventBus.getDefault().post("SIP_CALL_STARTED");
                    // The call is already running at this point. The code re-invites with video on
                    // and uses the static picture as the camera source, on the core field rather
                    // than the callback parameter.
                    if(needEnableVideo) {
                        final CallParams params = call.getParams().copy();
                        params.enableVideo(true);
                        call.update(params);
                        CustomSipManager.this.core.setVideoDevice("StaticImage: Static picture");
                        needEnableVideo = false;
                    }
                }
                else if (state == Call.State.Released || state == Call.State.Error) {
                    // Released and Error both clear the stored payload, the call and the flags,
                    // release the audio, notify the UI, then disable registration.
                    MyApplication.getInstance().setSipPayload("", false);
                    incomingCall = null;
                    needAnswer = false;
                    hasIncomingCall = false;
                    hasOngoingCall = false;
                    incomingCallHandler.removeCallbacksAndMessages(null);
                    abandonAudioFocus();
                    EventBus.getDefault().post("SIP_CALL_FINISHED");
                    // This only turns off registration and leaves the core running; the Error
                    // message is logged after cleanup.
                    closeConnection();
                    if (state == Call.State.Error) {
                        Log.i(TAG, "error: " + message);
                    }
                }
            }

            @Override
            public void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState state,
                    String message) {
                // Only logs here; account registration states are handled by the account listener
                // in initProfile.
                Log.i(TAG, "registration: " + message);
            }
        });
    }

    @Override
    public void setVideoView(TextureView textureView){
        // Does nothing before init creates a core. The window is set on the current core only, so
        // a core built later by initProfile or deleteOldSession does not have it.
        if(core != null)
            core.setNativeVideoWindowId(textureView);
    }

    @Override
    public boolean hasIncomingCall() {
        return hasIncomingCall;
    }

    @Override
    public boolean hasOngoingCall() {
        return hasOngoingCall;
    }

    @Override
    public void init(String data) {
        Log.i(TAG, "init");
        try {
            needEnableVideo = true;
            // Expects ints targetId, placeId and buildingId, plus user.number, user.password,
            // server.ip and server.port. A missing nested key throws only after the screen has
            // opened and the event has been posted, so no core is built.
            var jo = new JSONObject(data);
            targetId = jo.getInt("targetId");
            placeId = jo.getInt("placeId");
            buildingId = jo.getInt("buildingId");
            // The ids are read before showCallPush because the intent carries them.
            hasIncomingCall = true;
            showCallPush(data);
            EventBus.getDefault().post("SIP_CALL_INCOMING");
            initProfile(jo.getJSONObject("user").getString("number"),
                    jo.getJSONObject("server").getString("ip"),
                    jo.getJSONObject("user").getString("password"),
                    jo.getJSONObject("server").getString("port"));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setErrorListener(SipErrorListener errorListener) {
        this.sipErrorListener = errorListener;
    }

    private void initProfile(final String sipId, String address, final String password,
            String port) {

        // Finish the call if no incoming call arrives within 10 seconds
        hasHandlerIncomingCall = false;
        // Every path that ends or accepts the call cancels this runnable: IncomingReceived,
        // answer, dismiss, Released and Error.
        incomingCallHandler.postDelayed(() -> {
            if(!hasHandlerIncomingCall){
                MyApplication.getInstance().setSipPayload("" , false);
                hasIncomingCall = false;
                hasOngoingCall = false;
                abandonAudioFocus();
                EventBus.getDefault().post("SIP_CALL_FINISHED");
                closeConnection();
            }
        }, 10000);

        try {
            // Each initProfile stops the previous Core and creates a new one. An
            // UnsatisfiedLinkError from the native library is only printed.
            if (core != null)
                core.stop();
            // No config or factory-config paths are given, so all settings come from the calls
            // below.
            core = Factory.instance().createCore(null, null, context);
            final Address identityAddress = Factory.instance()
                    .createAddress("sip:" + sipId + "@" + address);
            final AuthInfo authInfo = Factory.instance()
                    .createAuthInfo(sipId, null, password, null, null, address, null);
            final AccountParams accountParams = core.createAccountParams();
            accountParams.setIdentityAddress(identityAddress);
            accountParams.setServerAddress(Factory.instance()
                    .createAddress("sip:" + address + PORT_DIVIDER + port));
            accountParams.setRegisterEnabled(true);
            final Account account = core.createAccount(accountParams);

            // Video is accepted and started automatically, with a static picture standing in for a
            // camera.
            VideoActivationPolicy policy = Factory.instance().createVideoActivationPolicy();
            policy.setAutomaticallyAccept(true);
            policy.setAutomaticallyInitiate(true);
            core.setVideoActivationPolicy(policy);
            core.setVideoDevice("StaticImage: Static picture");

            // Cleared rebuilds the session through onStateCleared; Failed passes the server
            // message to the error listener.
            account.addListener((sipAccount, state, message) -> {
                switch (state) {
                    case Cleared:
                        onStateCleared(sipAccount, sipId, address, port);
                        break;
                    case Failed:
                        onStateFailed(message);
                        break;
                    default:
                        break;
                }
            });

            core.addAuthInfo(authInfo);
            core.addAccount(account);
            core.setDefaultAccount(account);
            // The account and listener are attached before start so that the first registration
            // and call events are seen.
            core.addListener(listener);
            core.start();
            // Points the ring at the raw resource via an android.resource URI made of the package
            // name and resource id.
            core.setRing("android.resource://" + context.getPackageName() + "/" + R.raw.ring);
        }
        catch (UnsatisfiedLinkError u) {
            u.printStackTrace();
        }
    }

    private void onStateCleared(Account sipAccount, String sipId, String address, String port) {
        // Removes the cleared account and every credential from the old core, then
        // deleteOldSession starts a new core for the same identity.
        core.removeAccount(sipAccount);
        core.clearAccounts();
        core.clearAllAuthInfo();
        deleteOldSession(sipId, address, port);
    }

    /**
     * Without a registered error listener the failure is dropped silently.
     */
    private void onStateFailed(String message) {
        if (sipErrorListener != null) {
            sipErrorListener.onError(message);
        }
    }

    private void deleteOldSession(final String sipId, final String address,
            final String port) {
        // This stops the old core and replaces the core field, so answer, closeConnection and
        // setVideoView act on this new core from here on.
        core.stop();
        core = Factory.instance().createCore(null, null, context);
        final Address identityAddress = Factory.instance()
                .createAddress("sip:" + sipId + "@" + address);
        // Unlike initProfile, these credentials carry no password.
        final AuthInfo authInfo = Factory.instance()
                                         .createAuthInfo(sipId, null, null, null, null,
                                                         address, null);
        final AccountParams accountParams = core.createAccountParams();
        accountParams.setIdentityAddress(identityAddress);
        accountParams.setServerAddress(Factory.instance()
                                               .createAddress("sip:" + address + PORT_DIVIDER + port));
        accountParams.setRegisterEnabled(true);
        final Account account = core.createAccount(accountParams);
        core.addAuthInfo(authInfo);
        core.addAccount(account);
        core.setDefaultAccount(account);
        core.start();
        // Unlike initProfile, the call listener is never added to this core, and the lambda reads
        // the core field when it runs.
        account.addListener((sipAccount, state, message) -> {
            if (state == RegistrationState.Failed) {
                core.removeAccount(sipAccount);
                core.clearAccounts();
                core.clearAllAuthInfo();
                core.removeListener(listener);
            }
        });
    }

    /**
     * AccountParams are changed on a clone that is then set back. Turning off registration can
     * make the account report Cleared, which then runs onStateCleared.
     */
    private void closeConnection() {
        if (core != null) {
            Account account = core.getDefaultAccount();
            if (account != null) {
                AccountParams newAccountParam = account.getParams().clone();
                newAccountParam.setRegisterEnabled(false);
                account.setParams(newAccountParam);
            }
        } else {
            Log.i(TAG, "failed to close connection, core is null");
        }
    }

    @Override
    public void answer() {
        // Sends output to the first speaker device on both the core and the call, if the call
        // exists.
        for (AudioDevice audioDevice : core.getAudioDevices()) {
            if (audioDevice.getType() == AudioDevice.Type.Speaker) {
                core.setOutputAudioDevice(audioDevice);

                if (incomingCall != null)
                    incomingCall.setOutputAudioDevice(audioDevice);

                break;
            }
        }

        // In-call mode plus speakerphone sends the audio to the loudspeaker at the Android level
        // as well.
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
        }

        // Answering cancels the timeout so it cannot end the call being accepted.
        incomingCallHandler.removeCallbacksAndMessages(null);
        hasHandlerIncomingCall = false;
        hasIncomingCall = false;

        // With no call yet, acceptance waits for IncomingReceived through needAnswer.
        if(incomingCall != null){
            hasOngoingCall = true;
            incomingCall.accept();
        }
        else{
            needAnswer = true;
        }
    }

    @Override
    public void dismiss() {
        // Resets state right away. Terminating the call normally leads to Released, which repeats
        // the cleanup and also turns off registration.
        needAnswer = false;
        hasIncomingCall = false;
        hasOngoingCall = false;
        incomingCallHandler.removeCallbacksAndMessages(null);
        if (incomingCall != null) {
            incomingCall.terminate();
            incomingCall = null;
        }
        MyApplication.getInstance().setSipPayload("" , false);
        abandonAudioFocus();
        EventBus.getDefault().post("SIP_CALL_FINISHED");
    }

    @Override
    public void sendErrorLog() {
        // Passes null as the text to the overload.
        sendErrorLog(null);
    }

    @Override
    public void sendErrorLog(String text) {
        //NOP
    }

    @Override
    public void sendDtmf(String digit){
        // DTMF is sent only while an accepted call is running on an existing core.
        if(core != null && incomingCall != null && hasOngoingCall)
            incomingCall.sendDtmfs(digit);
    }

    /**
     * Takes audio focus, then opens CallActivity. NEW_TASK lets a non-Activity context start it,
     * and SINGLE_TOP reuses a top instance that already exists.
     */
    private void showCallPush(String payload) {
        requestAudioFocus();
        Log.i(TAG, "showing call screen");
        Intent i = new Intent();
        i.setClass(context, CallActivity.class);
        i.putExtra("targetId" , targetId);
        i.putExtra("payload" , payload);
        i.putExtra("placeId" , placeId);
        i.putExtra("buildingId" , buildingId);
        i.setAction(ANSWER_CALL_ACTION);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP 
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    private void requestAudioFocus() {
        if(audioManager == null)
            return;
        // On API 26 and up the request is kept so abandonAudioFocus can release the same one;
        // older versions ask for transient focus on the ring stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(
                    null, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /** Gives back the focus that requestAudioFocus took and leaves the in-call mode. */
    private void abandonAudioFocus() {
        if(audioManager == null)
            return;
        // Undoes the MODE_IN_CALL set by answer, even if answer never ran.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null)
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }
}
