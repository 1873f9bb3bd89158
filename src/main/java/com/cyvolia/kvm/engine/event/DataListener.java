/*
 * Callback pair that receives a Component on add and on remove notifications.
 */
package com.cyvolia.kvm.engine.event;

import com.cyvolia.kvm.engine.part.Component;

public interface DataListener {

	void onAdd(Component c);

	void onRemove(Component c);

}
