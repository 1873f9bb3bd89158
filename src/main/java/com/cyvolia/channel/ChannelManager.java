/*
 * Holds one channel listener and one callback listener in static fields and forwards each call to
 * the matching one. initChannel stores both, and either may be null; it runs the channel's own
 * setup only when a channel listener is given. Every other method first checks its target through
 * checkIsInit and does nothing, or returns 0, when that target is unset. Calls made before
 * initChannel are therefore dropped.
 */
package com.cyvolia.channel;

import com.solnonia.ChannelConfig;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.util.PartnerChannel;

public class ChannelManager {
    private static ChannelCallBackListener callBackListener;
    private static ChannelListener channelListener;

    /**
     * Replaces any earlier listeners; passing null clears them.
     */
    public static void initChannel(ChannelListener cl, ChannelCallBackListener cbl, Object... initSender) {
        channelListener = cl;
        callBackListener = cbl;
        if (cl != null) {
            channelListener.initChannel(initSender);
        }
    }

    public static void callBackLogin(Object... msg) {
        if (checkIsInit(callBackListener)) {
            callBackListener.callBackLogin(msg);
        }
    }

    public static void callBackPayment(Object... msg) {
        if (checkIsInit(callBackListener)) {
            callBackListener.callBackPayment(msg);
        }
    }

    /**
     * Returns false for null whatever ChannelConfig.channelID holds, and true otherwise.
     */
    private static boolean checkIsInit(Object obj) {
        if (obj == null) {
            if (ChannelConfig.channelID != PartnerChannel.CHANNEL_ID_DEFAULT) {
                return false;
            }
            return false;
        }
        return true;
    }

    public static void notifyLogin(Object... sender) {
        if (checkIsInit(channelListener)) {
            channelListener.notifyLogin(sender);
        }
    }

    public static void notifyPayment(Object... sender) {
        if (checkIsInit(channelListener)) {
            channelListener.notifyPayment(sender);
        }
    }

    /**
     * Returns 0 when no channel listener is registered; otherwise it returns the listener's own
     * value.
     */
    public static int paintLogo(Graphics g, int sx, int sy, int frame, Object... sender) {
        if (checkIsInit(channelListener)) {
            return channelListener.paintLogo(g, sx, sy, frame, sender);
        }
        return 0;
    }

    public static int updateLogo(int frame, Object... sender) {
        if (checkIsInit(channelListener)) {
            return channelListener.updateLogo(frame, sender);
        }
        return 0;
    }

    public static void releaseChannel(Object... sender) {
        if (checkIsInit(channelListener)) {
            channelListener.releaseChannel(sender);
        }
    }
}
