/*
 * One money type code with a fixed amount of it.
 */
package com.solnonia.store;

/**
 * 固定个数的金钱
 */
class Moneys {
	byte fixedType;
	long fixedAmount;
}
