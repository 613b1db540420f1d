/*
 * Callback that hands a received message's text to its implementer.
 */
package com.wb.covidresponse.appUtil;

public interface SmsListener{
    public void messageReceived(String messageText);
}
