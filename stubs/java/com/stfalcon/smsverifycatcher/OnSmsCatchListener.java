/*
 * Stand-in for the SmsVerifyCatcher library's listener (not served here), written from its callers:
 * receives the text of an incoming SMS.
 */
package com.stfalcon.smsverifycatcher;

public interface OnSmsCatchListener<T> {
    void onSmsCatch(T message);
}
