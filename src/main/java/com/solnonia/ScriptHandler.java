package com.solnonia;

/**
 * 脚本处理接口.
 */
public interface ScriptHandler {
	/**
	 * 判断是否由此接口处理该脚本操作符.
	 * 
	 * @param opertion
	 *            脚本操作符
	 * @return true代表处理.false表示不处理.
	 */
	public boolean isScriptHead(String opertion);

	/**
	 * 处理当前脚本.
	 * 
	 * @param cmds
	 *            脚本数据
	 */
	public void handler(String[] cmds);
}
