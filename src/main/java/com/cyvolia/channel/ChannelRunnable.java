/*
 * Subclass of ChannelSdkImpl whose optionChannelConfig hook fills the static ChannelConfig fields:
 * the forum URL, the platform address and port, the channel ID and the server test key.
 */
package com.cyvolia.channel;

import channel.sdk.impl.ChannelSdkImpl;

import com.solnonia.ChannelConfig;
import com.cyvolia.util.PartnerChannel;

public final class ChannelRunnable extends ChannelSdkImpl {
    @Override // channel.sdk.impl.ChannelSdkImpl
    protected void optionChannelConfig() {
        ChannelConfig.webUrl = "http://bbs.forum.example";
        ChannelConfig.platformIP = "203.0.113.10";
        ChannelConfig.platformPort = 9527;
        ChannelConfig.channelID = PartnerChannel.CHANNEL_ID_C1wan;
        ChannelConfig.serverTestKey = "k";
    }
}
