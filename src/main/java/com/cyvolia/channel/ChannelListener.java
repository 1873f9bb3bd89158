/*
 * Hooks a channel implements: setup, login, payment, per-frame logo drawing and updating, and
 * release; ChannelManager calls them only once a non-null listener is registered.
 */
package com.cyvolia.channel;

import com.cyvolia.kvm.platform.Graphics;

public interface ChannelListener {
    void initChannel(Object... initSender);

    void notifyLogin(Object... sender);

    void notifyPayment(Object... sender);

    int paintLogo(Graphics g, int sx, int sy, int frame, Object... sender);

    void releaseChannel(Object... sender);

    @Override
    String toString();

    int updateLogo(int frame, Object... sender);
}
