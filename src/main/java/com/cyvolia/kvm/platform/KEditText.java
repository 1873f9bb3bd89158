/*
 * GameView shows getValue's text in the keyboard editor, then passes the trimmed entry to
 * notityInputValue on the draw thread.
 */
package com.cyvolia.kvm.platform;

public interface KEditText {
	public void notityInputValue(String inputValue);
	
	public String getValue();
}
