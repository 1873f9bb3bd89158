/*
 * Tracks one broadcast: its text, channel, remaining send count and the period that reloads its
 * timer after each send.
 */
package com.solnonia.gm;

import com.solnonia.model.GTime;

public class Broadcast {
	public final int 			id;
	public String 				content = "";
	int 						channelId;
	int 						number;
	int 						period;

	private GTime				time_period = new GTime();

	public Broadcast(int id){
		this.id = id;
	}
	
	public void init(){
		if(period > 0){
			this.time_period.change(period);
		}else{
			this.time_period.clear();
		}
	}
	
	public void runOne(){
		// A count of -1 repeats forever; any other negative drops to 0, so isStop reports it done.
		if(number > 0){
			number -- ;
		}else if(number != -1){
			number = 0;
		}
	}
	
	public boolean isStop() {
		return number < 1 && number != -1;
	}
	
	public boolean isCanSend(){
		return this.time_period.checkTimeIsZero();
	}
}
