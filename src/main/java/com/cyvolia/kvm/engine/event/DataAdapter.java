/*
 * No-op DataListener, so subclasses override only the callbacks they need.
 */
package com.cyvolia.kvm.engine.event;

import com.cyvolia.kvm.engine.part.Component;

public class DataAdapter implements DataListener {

	@Override
	public void onAdd(Component c) {
		
	}

	@Override
	public void onRemove(Component c) {
		
	}

}
