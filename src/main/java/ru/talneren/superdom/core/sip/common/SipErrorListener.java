/*
 * Receives an error message text; CallActivity implements it to show that text.
 */
package ru.talneren.superdom.core.sip.common;

public interface SipErrorListener {

    void onError(String message);
}
