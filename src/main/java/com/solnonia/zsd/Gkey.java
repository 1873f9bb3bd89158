/*
 * An immutable type-and-id pair usable as a hash key; two keys are equal when both fields match.
 */
package com.solnonia.zsd;

/**
 * 类型与id组成的索引键
 */
class Gkey {

	final int type;

	final int id;

	Gkey(int t, int i)
	{
		type = t;
		id = i;
	}

	public int hashCode() {
		return (id + 445) * 89 + type;
	}

	public boolean equals(Object obj) {
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		Gkey other = (Gkey) obj;
		return ((id == other.id) && (type == other.type));
	}

}
