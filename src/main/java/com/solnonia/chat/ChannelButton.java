/*
 * Tab button that also stores a fixed int channel value.
 */
package com.solnonia.chat;

import com.solnonia.tool.TabButton;

// 频道类型按钮
class ChannelButton extends TabButton {
	final int Channel;

	public ChannelButton(int Channel, String name) {
		super(name);
		this.Channel = Channel;
	}
}
