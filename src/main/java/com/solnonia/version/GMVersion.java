/*
 * Holds a version number plus a time throttle. pass returns true at most once per interval
 * milliseconds, 6 seconds by default, and records the moment it passed. clear zeroes both the
 * timestamp and the version, so the next pass succeeds at once.
 */
package com.solnonia.version;

import java.util.concurrent.TimeUnit;

/** GM版本控制 */

public class GMVersion {	
	private StringBuilder builder;
	private long lastTime;
	private long version;
	private final long interval;
	
	public GMVersion(long interval) {
		this.interval = interval;
	}
	
	public GMVersion() {
		this(TimeUnit.SECONDS.toMillis(6));
	}
	
	public void clear() {
		lastTime = 0;
		version = 0;
	}
	
	public boolean pass() {
		boolean z;
		long nowTime = System.currentTimeMillis();
		
		// The comparison is strict. With interval 6000 and a last pass at 10000, a call at 16000
		// fails and a call at 16001 passes; with lastTime 0 the first call passes.
		if(nowTime - lastTime > interval) {
			lastTime = nowTime;
			z = true;
		} else {
			z = false;
		}
		return z;
	}
	
	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}
	
	public String toString() {
		// The builder is created once and emptied on later calls; each call returns a new String.
		if(builder==null) {
			builder = new StringBuilder(16);
		} else {
			builder.delete(0, builder.length());
		}
		return builder.append("版本号 :").append(version)
				.append(",上次访问时间 :").append(lastTime)
				.append(",本次访问时间:").append(System.currentTimeMillis())
				.append(",时间间隔 :").append(interval)
				.append(",两次访问的时间差:").append(System.currentTimeMillis()-lastTime).toString();
	}
}
