/*
 * Holds one reward: the type id that picks its icon, and its description.
 */
package com.solnonia.mission;

class MissionReward {
	byte id;
	String descr;
}
