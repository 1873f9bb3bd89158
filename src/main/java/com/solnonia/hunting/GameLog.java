/*
 * Static console logging helpers: each method prints its arguments to standard error between fixed
 * marker text, but only while isTest is true. isTest starts false, so by default every call prints
 * nothing. getInstance lazily creates a shared instance, though the logging methods are static and
 * need none.
 */
package com.solnonia.hunting;

public class GameLog {
	
	/**
	 * One switch for every method below; set it true to send output to System.err.
	 */
	private static boolean isTest = false;

	public static GameLog gameLog = null;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static GameLog getInstance() {
		if (null==gameLog) {
			gameLog = new GameLog();
			return gameLog;
		}else {
			return gameLog;
		}
	}

	/**
	 * Prints only the markers, as a separator line.
	 */
	public static void systemNull(){
		if (isTest) {
						
			System.err.println("GameLOG>>>>>>>>>>                             -------");
			
		}
	}

	public static void systemString(String systemString){
		if (isTest) {
						
			System.err.println("GameLOG>>>>>>>>>>  "+systemString+"     -------");
			
		}
	}
	
	/**
	 * With boxed parameter types, a null argument prints as the text null instead of throwing.
	 */
	public static void systemInt(Integer systemInt){
		if (isTest) {
						
			System.err.println("GameLOG>>>>>>>>>>  "+systemInt+"     -------");
			
		}
	}
	
	public static void systemLong(Long systemLong){
		if (isTest) {
						
			System.err.println("GameLOG>>>>>>>>>>  "+systemLong+"     -------");
			
		}
	}
	
	public static void systemByte(byte systemByte){
		if (isTest) {
						
			System.err.println("GameLOG>>>>>>>>>>  "+systemByte+"     -------");
			
		}
	}
	
	public static void systemBool(Boolean systemBool){
		if (isTest) {
						
			System.err.println("GameLOG>>>>>>>>>>     "+systemBool+"     -------");
			
		}
	}

	/**
	 * The paired variants print the two values split by a left-arrow marker, so they read as a
	 * label and a value.
	 */
	public static void systemStringAndInt(String systemString, Integer systemInt){
		if (isTest) {
						
			System.err.println("GameLOG>>>>>>>>>>  "+systemString+"  <<<<<<<<<<<  "+systemInt+"     -------");
			
		}
	}
	
	public static void systemStringAndByte(String systemString, byte systemByte){
		if (isTest) {
						
			System.err.println("GameLOG>>>>>>>>>>  "+systemString+"  <<<<<<<<<<<  "+systemByte+"     -------");
			
		}
	}
	
	public static void systemStringAndShort(String systemString, short systemShort){
		if (isTest) {
			
			System.err.println("GameLOG>>>>>>>>>>  "+systemString+"  <<<<<<<<<<<  "+systemShort+"     -------");
			
		}
	}
	
	public static void systemStringAndBool(String systemString, Boolean systemBool){
		if (isTest) {
			
			System.err.println("GameLOG>>>>>>>>>>  "+systemString+"  <<<<<<<<<<<  "+systemBool+"     -------");
			
		}
	}
	
	public static void systemStringAndLong(String systemString, Long systemLong){
		if (isTest) {
			
			System.err.println("GameLOG>>>>>>>>>>   "+systemString+"   <<<<<<<<<<<  "+systemLong+"     -------");
			
		}
	}
	
	
	
	public static void systemIntAndInt(Integer systemInt, Integer systemInt1){
		if (isTest) {
						
			System.err.println("GameLOG>>>>>>>>>>  "+systemInt+"  <<<<<<<<<<<  "+systemInt1+"     -------");
			
		}
	}
	
	public static void systemIntAndByte(Integer systemInt, byte systemByte){
		if (isTest) {
						
			System.err.println("GameLOG>>>>>>>>>>   "+systemInt+"   <<<<<<<<<<<  "+systemByte+"     -------");
			
		}
	}
	
}
