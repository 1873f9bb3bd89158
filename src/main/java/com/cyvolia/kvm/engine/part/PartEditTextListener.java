/*
 * Callback given each value a PartEditText receives in notityInputValue.
 */
package com.cyvolia.kvm.engine.part;

public interface PartEditTextListener {

	void onInputText(String str);
}
