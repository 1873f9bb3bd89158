package com.example.qsw;

public final class R {
	public static final class drawable {
		public static final int ic_knight = 0x7f02006d;
	}
}
