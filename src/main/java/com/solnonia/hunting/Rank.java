/*
 * Holds one ranking entry's score, position and name; systemLog prints them to standard error
 * every time, since isLog is fixed true.
 */
package com.solnonia.hunting;

public class Rank {
	private static final boolean isLog=true;

	int   score;
	
	int   rank;
	
	String name;
	
	 public void systemLog(){
		 if (isLog) {
		
			 System.err.println("--rank:    "+Integer.toString(rank)
						 + "---name:  "+name
						 + "---score:   "+Integer.toString(score) + "  ---");
			 
		 }
     }

}
