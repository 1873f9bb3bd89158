/*
 * Building a task raises the loading view through LoadingTransition. run calls runImpl and then
 * hides the loading view, unless closeLoading was false.
 */
package com.solnonia;

import com.cyvolia.kvm.engine.Knight;

/**
 * 执行前显示加载界面，执行后可关闭加载界面的任务
 * 
 * @see Runnable
 */
public abstract class NextSynRunnable implements Runnable {

	boolean closeLoading = false;
	
	public NextSynRunnable() {
		this(true);
	}
	
	/**
	 * 显示加载界面
	 */
	public NextSynRunnable(boolean closeLoading) {
		LoadingTransition.instance.setTiInfo();
		this.closeLoading = closeLoading;
	}

	@Override
	public void run() {
		runImpl();
		if(closeLoading)
			Knight.hibeLoadingView();
	}

	/**
	 * 任务执行方法
	 */
	public abstract void runImpl();
}
