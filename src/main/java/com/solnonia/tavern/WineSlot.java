/*
 * Animates one reel that cycles through image clips and then lands on a final clip showing a
 * target number. reset() starts a spin. updateComponent() advances a timed schedule: it first
 * speeds the reel up by lowering filterStart, then slows it by raising filterEnd. paintComponent()
 * divides the frame count by the current divisor to pick a clip, and it sets the stop flag itself
 * once the reel is slow enough and on the matching clip.
 */
package com.solnonia.tavern;

import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 酒槽
 */
class WineSlot extends Part{

	/**
	 * Once filterEnd exceeds this, the reel may stop; setNextTime replaces it.
	 */
	private int maxEndFilter = 4; // 停止时过滤率
	private int filterEnd = maxEndFilter;
	
	private int maxStartFilter = 2; // 开始时过滤率
	/**
	 * Divisor applied to the paint frame count while speeding up; updateComponent lowers it to 1
	 * and no further.
	 */
	private int filterStart = maxStartFilter; // 过滤常量

	private boolean isStop = true;  // 是否停止
	/**
	 * Each step waits Utils.rand(seedTime) + seedLTime seconds; setNextTime keeps seedTime at
	 * least 1.
	 */
	private int seedTime = 1; // 下一个索引表中时间种子
	private int seedLTime = 1; // 下一个索引表中最短时间
	
	private boolean dir; // 方向

	private final int resID; // image ID
	private int nextTime; // 当前索引表中时间

	/**
	 * False while filterStart counts down, true once it has reached 1 and filterEnd starts
	 * counting up.
	 */
	private boolean isMiunsSpeed; // 是否开始降速
	private long nowtime; // 计时起点

	/**
	 * All entries but the last form the spinning cycle; the last is the clip shown when stopped.
	 */
	private final int[] slotIndex; // 索引表

	private int tvalue;

	private int value;

	public WineSlot(int resID, int[] slotIndex) {
		this.resID = resID;
		this.slotIndex = slotIndex;
		setFocus(false);
	}

	/**
	 * 停止
	 */
	public void stop() {
		filterEnd = maxEndFilter;
		filterStart = maxStartFilter;
		isStop = true;
	}

	public void reset() {
		filterStart = maxStartFilter;
		// The slow-down divisor starts at 1, so the reel runs at full speed when the speed-up
		// phase ends.
		filterEnd = 1;
		nowtime = System.nanoTime();
		isStop = false;
		nextTime = Utils.rand(seedTime) + seedLTime;
		isMiunsSpeed = false;
	}

	/**
	 * 设置方向
	 * @param dir
	 */
	public void setDir(boolean dir){
		this.dir = dir;
	}
	
	/**
	 * 设置下一个插槽的时间
	 * @param seed
	 * @param minTime
	 * @param startCount
	 * @param endCount
	 */
	public void setNextTime(int seed,int minTime,int startCount,int endCount){
		if(seed>0){
			seedTime = seed;
		}else{
			seedTime = 1;
		}
		seedLTime = minTime;
		maxStartFilter = startCount;
		maxEndFilter = endCount;
	}
	
	@Override
	public void updateComponent(int frame) {
		if (!isStop) {
			long now = System.nanoTime();
			long sqtime = now - nowtime;
			// A negative elapsed time ends the spin at once.
			if (sqtime < 0) {
				stop();
			} else {
				// Integer division by 1e9 turns nanoseconds into whole seconds, so each step waits
				// at least nextTime full seconds.
				if (sqtime / 1000000000 >= nextTime) {
					if (!isMiunsSpeed) {
						if (filterStart > 1) {
							--filterStart;
						} else {
							isMiunsSpeed = true;
						}
					} else {
						++filterEnd;
					}
					nextTime = Utils.rand(seedTime) + seedLTime;
					// Restarting the clock here makes each interval count from the last step, not
					// from reset().
					nowtime = now;
				}
			}
		}
	}

	/**
	 * 是否停止
	 * @return
	 */
	public boolean isStop(){
		return isStop;
	}
	
	/**
	 * 设置停止点
	 */
	public void setStopValue(int value){
		this.value = value;
	}
	
	public int getStopValue(){
		return value;
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int count) {
		Pngc pngc = ResManager.getInstance().getPngc(resID);
		Pngc num = ResManager.getInstance().getPngc(3099);
		if (pngc == null || num == null) {
			return;
		}
		int frame = count;
		// 根据状态过滤
		if (!isMiunsSpeed) {
			frame /= filterStart;
		} else {
			frame /= filterEnd;
		}
		// 插槽值
		int maxCount = slotIndex.length - 1;
		int index; // 显示偏移量
		if (dir) {
			index = maxCount - 1 - frame % maxCount;
		} else {
			index = frame % maxCount;
		}
		int clip = isStop ? slotIndex[maxCount] : slotIndex[index];
		if(!isStop){
			// The stop waits until the slow-down has passed maxEndFilter and the shown clip equals
			// slotIndex[maxCount-1], so the landing clip follows a matching image.
			if(filterEnd>maxEndFilter&&slotIndex[index]==slotIndex[maxCount-1]){
				isStop = true;
			}
			// 显示图片
			pngc.paintClip(g, showx, showy, slotIndex[index], 0);
		}else{
			// 显示图片
			pngc.paintClip(g, showx, showy, slotIndex[maxCount], 0);
		}
		int ndwidth = num.getClipw(0); // 数值宽度
		int ndheight = num.getCliph(0); // 数值高度
		// 右下角
		int ex = pngc.getClipw(clip);
		// Places the number at the clip's right edge, 20 pixels above the clip's bottom beyond the
		// number's own height.
		int ey = pngc.getCliph(clip)-ndheight-20;
		if(!isStop){
			// For the first quarter of each cycle the real value is shown, otherwise a random
			// figure, offset by 10 when the value is above 9.
			if(frame%maxCount<maxCount/4){
				tvalue = value;
			}else{
				if(value > 9){
					tvalue = Utils.rand(90) + 10;
				}else{
					tvalue = Utils.rand(100);
				}
			}
			int nwidth = num.drawNumber(g, showx+ex-3, showy+ey+15, tvalue, 8, 0, 2);
			// 数字加强背景动画
			Pngc numEffect= ResManager.getInstance().getPngc(3746);
			if(numEffect!=null){
				int maxCountN = numEffect.getClipCount();
				int indexN =frame%maxCountN;
				int i = tvalue;
				int j = 1;
				// 绘制背景
				while(i>0){
					numEffect.paintClip(g, ndwidth*j+(nwidth+3), showy+ey, indexN, 0);
					i/=10;
					j++;
				}
			}
		}else{
			num.drawNumber(g, showx+ex-3, showy+ey+15, value, 8,0, 2);
		}
	}
}
