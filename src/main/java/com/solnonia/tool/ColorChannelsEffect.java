/*
 * Produces a value that ramps between 0 and 255 and back, one step per getEffect call, and
 * notifies an optional listener whenever the direction flips.
 */
package com.solnonia.tool;

public class ColorChannelsEffect {
	private int colorCount;
	private boolean isAdd;
	public Listener listener;
	public ColorChannelsEffect(){}
	
	public ColorChannelsEffect(boolean isAdd){
		this.isAdd = isAdd;
	}
	
	/**
	 * 获取颜色通道效果值
	 * @param speed 0-255
	 * 			值越大，间隔越大
	 * 		<br>0&lt; speed &lt;= 255 - 在0-255之间来回渐变的值
	 * 		<br>speed &lt; 0          - 获取的是0
	 * 		<br>speed == 0         - 获取的是128
	 * 		<br>speed &gt; 255        - 获取的是255
	 * @return
	 */
	public int getEffect(int speed){
		int i = 255;
		if(speed > 0 && speed <= 255){
			int value = (colorCount%255);
			i = isAdd ? value:(255-value);
			if(value >= 255-speed){
				isAdd = !isAdd;
				colorCount = 0;
				if(listener != null){
					listener.ChangeEffect(isAdd);
				}
			}
			colorCount+= speed;
		}else
		if(speed < 0){
			i = 0;
		}else
		if(speed <= 255){
			i = 128;
		}
		
		return i;
		
	}
	
	public void setListener(Listener listener){
		this.listener = listener;
	}
	
	public interface Listener{
		public void ChangeEffect(boolean isAdd);
	}
}
