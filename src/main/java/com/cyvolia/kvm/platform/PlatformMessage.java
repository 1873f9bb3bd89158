package com.cyvolia.kvm.platform;

/**
 * A message box: a title, a text and one or two buttons. buttonClick gets the index of the
 * button pressed, 0 for the first.
 */
public abstract class PlatformMessage {
	public final String title;
	public final String msg;
	public final String[] buttons;

	public PlatformMessage(String title, String msg, String button1) {
		this.title = title;
		this.msg = msg;
		this.buttons = new String[] { button1 };
	}

	public PlatformMessage(String title, String msg, String button1, String button2) {
		this.title = title;
		this.msg = msg;
		this.buttons = new String[] { button1, button2 };
	}

	public abstract void buttonClick(int buttonType);
}
