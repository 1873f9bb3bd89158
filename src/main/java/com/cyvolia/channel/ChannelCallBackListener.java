/*
 * Callback target to which ChannelManager forwards login and payment results as varargs.
 */
package com.cyvolia.channel;

public interface ChannelCallBackListener {
    void callBackLogin(Object... msg);

    void callBackPayment(Object... msg);
}
