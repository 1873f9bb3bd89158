/*
 * Runnable holding a linked blocking queue of Runnable tasks; its start and run bodies are empty.
 */
package com.cyvolia.kvm.platform;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockTaskThread implements Runnable {

	public void start(){
	}
	
	private BlockingQueue<Runnable> loaders = new LinkedBlockingQueue<Runnable>();
	
	@Override
	public void run() {
	}
}
