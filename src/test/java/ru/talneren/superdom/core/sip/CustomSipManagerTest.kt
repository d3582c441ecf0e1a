package ru.talneren.superdom.core.sip

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.TextureView
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.AudioDevice
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.Factory
import org.linphone.core.RegistrationState
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.presentation.activity.CallActivity
import java.time.Duration

/**
 * Intercom calls through the manager that MyApplication creates, as the push hands it a payload.
 * The remote side is played through the Linphone stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CustomSipManagerTest {

    /**
     * Collects every String posted on the default EventBus, in order, so tests can compare exact
     * event sequences.
     */
    class EventRecorder {
        val events = mutableListOf<String>()

        @Subscribe
        fun onEvent(event: String) {
            events += event
        }
    }

    private val recorder = EventRecorder()
    /**
     * These are getters, so each access reads the current application, its manager and the most
     * recently created core; tests that expect a rebuilt core keep the old one in a local.
     */
    private val app get() = MyApplication.getInstance()
    private val manager get() = app.sipManager
    private val core: Core get() = Factory.instance().lastCreatedCore

    @Before
    fun registerRecorder() = EventBus.getDefault().register(recorder)

    @After
    fun unregisterRecorder() = EventBus.getDefault().unregister(recorder)

    /** The push's part: the payload is stored, then the manager takes the call. */
    private fun incomingCall(): Intent {
        app.setSipPayload(PAYLOAD, true)
        manager.init(PAYLOAD)
        // nextStartedActivity takes the intent that init started, or returns null if it started
        // none.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * setup runs the activity through creation and resume, so the button wiring and EventBus
     * registration from onCreate are in place.
     */
    private fun showCallScreen(intent: Intent) = Robolectric.buildActivity(CallActivity::class.java, intent).setup()

    /**
     * Checks the end state of every finished call: SIP_CALL_FINISHED is the last event, the stored
     * payload and flag are reset, no call remains, registration is off, audio mode is normal, and
     * the last focus request taken was abandoned.
     */
    private fun assertFinished() {
        assertEquals("SIP_CALL_FINISHED", recorder.events.last())
        assertEquals("", app.sipPayload)
        assertFalse(app.isSipCallActive)
        assertFalse(manager.hasIncomingCall())
        assertFalse(manager.hasOngoingCall())
        assertFalse(core.defaultAccount.params.isRegisterEnabled)
        val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        assertEquals(AudioManager.MODE_NORMAL, audioManager.mode)
        val audio = shadowOf(audioManager)
        // assertSame requires the abandoned focus request to be the very object that was
        // requested, not just an equal one.
        assertSame(audio.lastAudioFocusRequest.audioFocusRequest, audio.lastAbandonedAudioFocusRequest)
    }

    @Test
    fun incomingCallOpensTheCallScreenAndRegisters() {
        val intent = incomingCall()

        assertEquals(CallActivity::class.java.name, intent.component!!.className)
        assertEquals(CustomSipManager.ANSWER_CALL_ACTION, intent.action)
        // The payload's ids reach the intent as int extras; the -1 default makes a missing extra
        // fail.
        assertEquals(7, intent.getIntExtra("targetId", -1))
        assertEquals(12, intent.getIntExtra("placeId", -1))
        assertEquals(3, intent.getIntExtra("buildingId", -1))
        assertEquals(PAYLOAD, intent.getStringExtra("payload"))
        // Only one event so far, because no call has reached the core yet.
        assertEquals(listOf("SIP_CALL_INCOMING"), recorder.events)
        assertTrue(manager.hasIncomingCall())

        val params = core.defaultAccount.params
        // The identity joins the user number with the server ip, and the server address joins ip
        // and port.
        assertEquals("sip:101@127.0.0.1", params.identityAddress.asString())
        assertEquals("sip:127.0.0.1:5060", params.serverAddress.asString())
        assertTrue(params.isRegisterEnabled)
        val authInfo = core.authInfoList.single()
        assertEquals("101", authInfo.username)
        assertEquals("secret", authInfo.password)
        // Pins the raw resource id, so the ring URI below can be compared as a fixed string.
        assertEquals(2131820544, R.raw.ring)
        assertEquals("android.resource://ru.talneren.superdom/2131820544", core.ring)
        // No log line may contain the payload's password.
        assertFalse(ShadowLog.getLogs().any { "secret" in it.msg })

        val screen = showCallScreen(intent).get()
        assertFalse(screen.isFinishing)
        // The TextureView that CallActivity found is the very object the core uses as its video
        // window.
        assertSame(screen.requireViewById<TextureView>(R.id.callVideo), core.nativeVideoWindowId)
    }

    @Test
    fun payloadWithoutTargetIdOpensNothing() {
        // Without targetId, init starts no activity, posts no event and holds no call.
        manager.init("""{"placeId":12,"buildingId":3}""")

        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(recorder.events.isEmpty())
        assertFalse(manager.hasIncomingCall())
    }

    @Test
    fun answerAcceptsTheCallOnTheSpeakerAndTurnsVideoOnOnce() {
        val screen = showCallScreen(incomingCall()).get()
        // receiveCall brings a call into the manager's core, which posts a second
        // SIP_CALL_INCOMING.
        val call = core.receiveCall()

        screen.requireViewById<TextView>(R.id.answerButton).performClick()

        assertEquals(Call.State.StreamsRunning, call.state)
        assertEquals(AudioDevice.Type.Speaker, core.outputAudioDevice.type)
        assertEquals(AudioDevice.Type.Speaker, call.outputAudioDevice.type)
        assertEquals(listOf("SIP_CALL_INCOMING", "SIP_CALL_INCOMING", "SIP_CALL_STARTED"), recorder.events)
        assertTrue(manager.hasOngoingCall())
        assertFalse(manager.hasIncomingCall())
        val videoParams = call.params
        assertTrue(videoParams.isVideoEnabled)

        // A repeated StreamsRunning must not replace the call params, so video is switched on only
        // once.
        call.changeState(Call.State.StreamsRunning, "resumed")
        assertSame(videoParams, call.params)
    }

    @Test
    fun answerBeforeTheCallArrivesAcceptsItOnArrival() {
        incomingCall()
        val firstCore = core
        // After the first call is released, a new push leaves the first core unable to take calls.
        firstCore.receiveCall().changeState(Call.State.Released, "hung up")
        incomingCall()
        assertThrows(IllegalStateException::class.java) { firstCore.receiveCall() }
        // answer comes before any call exists; the manager must remember it and accept the call
        // that arrives next.
        manager.answer()

        val call = core.receiveCall()

        assertEquals(Call.State.StreamsRunning, call.state)
        assertEquals("SIP_CALL_STARTED", recorder.events.last())
        assertTrue(manager.hasOngoingCall())
    }

    @Test
    fun dismissTerminatesTheCallAndClosesTheScreen() {
        val screen = showCallScreen(incomingCall()).get()
        val call = core.receiveCall()

        screen.requireViewById<TextView>(R.id.dismissButton).performClick()

        // Dismiss releases the call, runs the full finish cleanup and closes the screen through
        // the finished event.
        assertEquals(Call.State.Released, call.state)
        assertFinished()
        assertTrue(screen.isFinishing)

        // After another push, answer and dismiss, a fresh push must leave the next call ringing,
        // so no earlier answer carries over.
        incomingCall()
        manager.answer()
        manager.dismiss()
        incomingCall()
        assertEquals(Call.State.IncomingReceived, core.receiveCall().state)
    }

    @Test
    fun remoteErrorFinishesTheCall() {
        incomingCall()
        val call = core.receiveCall()
        manager.answer()

        // An Error state from the remote side ends the call with the same cleanup as dismiss.
        call.changeState(Call.State.Error, "Service unavailable")

        assertFinished()
    }

    @Test
    fun noCallWithinTenSecondsFinishes() {
        incomingCall()
        // Nine seconds without a call change nothing; the tenth second reaches the limit and
        // finishes the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(listOf("SIP_CALL_INCOMING"), recorder.events)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertFinished()
    }

    @Test
    fun callArrivingInTimeCancelsTheTimeout() {
        incomingCall()
        // A call that arrives before the limit cancels the timer, so after ten seconds
        // registration stays on and nothing has finished.
        core.receiveCall()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        assertFalse(recorder.events.contains("SIP_CALL_FINISHED"))
        assertTrue(core.defaultAccount.params.isRegisterEnabled)
    }

    @Test
    fun dtmfIsSentOnlyDuringAnAcceptedCall() {
        val screen = showCallScreen(incomingCall()).get()
        val openDoor = screen.requireViewById<TextView>(R.id.openDoorButton)
        val call = core.receiveCall()

        // Before answering, the door button sends nothing; after answering, it sends the digit 1.
        openDoor.performClick()
        assertEquals("", call.sentDtmfs)

        manager.answer()
        openDoor.performClick()
        assertEquals("1", call.sentDtmfs)
    }

    @Test
    fun failedRegistrationReachesTheErrorListenerAndClearedReRegistersWithoutPassword() {
        val screen = showCallScreen(incomingCall()).get()
        val firstCore = core
        val account = firstCore.defaultAccount

        // A Failed registration's message reaches the error listener, and CallActivity shows it.
        account.changeRegistrationState(RegistrationState.Failed, "403 Forbidden")
        assertEquals("403 Forbidden", screen.requireViewById<TextView>(R.id.callMessage).text.toString())

        // Cleared drops the first core with its auth data and account, and a new core registers
        // with the same identity and server but no stored password.
        account.changeRegistrationState(RegistrationState.Cleared, "cleared")

        assertTrue(firstCore.authInfoList.isEmpty())
        assertNull(firstCore.defaultAccount)
        assertNotSame(firstCore, core)
        assertThrows(IllegalStateException::class.java) { firstCore.receiveCall() }
        val params = core.defaultAccount.params
        assertEquals("sip:101@127.0.0.1", params.identityAddress.asString())
        assertEquals("sip:127.0.0.1:5060", params.serverAddress.asString())
        val authInfo = core.authInfoList.single()
        assertEquals("101", authInfo.username)
        assertNull(authInfo.password)
    }

    private companion object {
        /**
         * Joined into one JSON object: the user and server parts set up the SIP account, and the
         * three ids become the intent extras.
         */
        const val PAYLOAD = """{"targetId":7,"placeId":12,"buildingId":3,""" +
            """"user":{"number":"101","password":"secret"},"server":{"ip":"127.0.0.1","port":"5060"}}"""
    }
}
