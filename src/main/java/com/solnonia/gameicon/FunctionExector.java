/*
 * Callback that runs a SystemFunction's action, receiving that function as its argument.
 */
package com.solnonia.gameicon;

import com.solnonia.function.newfunction.SystemFunction;

/**
 * 功能执行器
 *
 */
public interface FunctionExector {
	
	void exec(SystemFunction function);
	
}
