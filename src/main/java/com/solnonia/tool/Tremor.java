/*
 * Produces screen-shake offsets topx and topy: setSceneTremor arms a shake, updateSceneTremor
 * advances it once per call, and stopTremor or the last tick returns both offsets to 0.
 */
package com.solnonia.tool;

public class Tremor {
	//震屏
	private  int topCount;
	private  int topDir; 
	private  int topValue;
	
	public int topx = 0; 
	public int topy = 0;
	/*
	 * 震屏
	 * dir 0:上下抖动；1:左右抖动；2、3:斜向抖动；4:下上抖动
	 * count 时间
	 * value 抖的距离
	 */
	public void setSceneTremor(int dir, int count, int value) {
		topDir = dir;
		// The count is made odd: 4 becomes 5 and 3 becomes 5.
		topCount = count%2==0?1+count: 2+count;
		// Doubled so the swings alternate between -value and +value around the rest position.
		topValue = value * 2;
		topx = 0;
		topy = 0;
	}
	
	/**
	 * 是否在震屏中
	 * @return
	 */
	public boolean isTremoring(){
		return topCount > 0;
	}

	/**
	 * 停止震屏
	 */
	public void stopTremor(){
		topCount = 0;
		topx = 0;
		topy = 0;
	}
	
	
	/**
	 * 震屏更新
	 */
	public void updateSceneTremor() {
		// With value 3 and topCount 5 in direction 0, topy goes -3, +3, -3, +3, and the tick at
		// count 1 resets it to 0.
		if(topCount != 0){
			if(topCount == 1){ 
				this.topCount = 0;
				topx = 0;
				topy = 0;
				return;
			}
			switch (topDir) {
			case 0:
				if(topx==0&&topy==0){ 
					topy -= topValue/2;
				} 
				else{
					if (topCount % 2 == 0) {
						topy += topValue;
					}else{
						topy -= topValue;
					}
				}
				break;
			case 1:
				if(topx==0&&topy==0){
					topx -= topValue/2;
				} 
				else{
					if (topCount % 2 == 0) {
						topx += topValue;
					}else{
						topx -= topValue;
					}
				}
				break;
			case 2:
				if(topx==0&&topy==0){
					topx -= topValue/2;
					topy -= topValue/2;
				} 
				else{
					if (topCount % 2 == 0) {
						topx += topValue;
						topy += topValue;
					}else{
						topx -= topValue;
						topy -= topValue;
					}
				}
				break;
			case 3:
				if(topx==0&&topy==0){
					topx += topValue/2;
					topy -= topValue/2;
				} 
				else{
					if (topCount % 2 == 0) {
						topx -= topValue;
						topy += topValue;
					}else{
						topx += topValue;
						topy -= topValue;
					}
				}
				break;
			case 4:
				if(topx==0&&topy==0){
					topy += topValue/2;
				} 
				else{
					if (topCount % 2 == 0) {
						topy -= topValue;
					}else{
						topy += topValue;
					}
				}
				break;
			}
			this.topCount--;
		}
	}

}
