/*
 * Connects the call layout to the application's single SIP manager. onCreate makes this activity
 * the manager's error listener, hands the manager the video TextureView, and sends the three
 * button taps to answer, dismiss and sendDtmf. From onCreate until onDestroy it receives String
 * events from the default EventBus and finishes on SIP_CALL_FINISHED. Error text from the manager
 * replaces the callMessage text.
 */
package ru.talneren.superdom.presentation.activity

import android.app.Activity
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.core.sip.common.SipErrorListener

/**
 * The intercom call screen that CustomSipManager opens: video, answer, dismiss and the door
 * button. It closes when the call is finished.
 */
class CallActivity : Activity(), SipErrorListener {

    /**
     * Read when the activity is constructed, so MyApplication.onCreate must already have run.
     */
    private val sipManager = MyApplication.getInstance().sipManager
    private var callMessage: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        callMessage = findViewById(R.id.callMessage)
        sipManager.setErrorListener(this)
        sipManager.setVideoView(findViewById<TextureView>(R.id.callVideo))
        findViewById<View>(R.id.answerButton)?.setOnClickListener { sipManager.answer() }
        findViewById<View>(R.id.dismissButton)?.setOnClickListener { sipManager.dismiss() }
        findViewById<View>(R.id.openDoorButton)?.setOnClickListener { sipManager.sendDtmf(DOOR_DTMF) }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onSipEvent(event: String) {
        if (event == "SIP_CALL_FINISHED") finish()
    }

    override fun onError(message: String?) {
        callMessage?.text = message
    }

    private companion object {
        const val DOOR_DTMF = "1"
    }
}
