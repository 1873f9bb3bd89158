/*
 * Declares message codes 3500–3503, each CM_ constant matched by an SM_ constant of equal value.
 */
package com.cyvolia.protocol.item;

public interface PotentialProcol {
	public final static short CM_SYNC_GET_POTENTIAL_GENERAL_LIST=3500;
	public final static short CM_SYNC_ADD_GENERAL_SOUL_VALUE=3501;
	public final static short CM_SYNC_OPEN_BREAK_POTENTIAL_FACE=3502;
	public final static short CM_SYNC_CONFIRM_BREAK_POTENTIAL=3503;
	
	
	/**
	 * These repeat the CM_ values exactly, so a code alone cannot show which set it came from.
	 */
	public final static short SM_SYNC_GET_POTENTIAL_GENERAL_LIST=3500;
	public final static short SM_SYNC_ADD_GENERAL_SOUL_VALUE=3501;
	public final static short SM_SYNC_OPEN_BREAK_POTENTIAL_FACE=3502;
	public final static short SM_SYNC_CONFIRM_BREAK_POTENTIAL=3503;
	
}
