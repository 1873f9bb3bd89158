/*
 * Holds one step of the newbie guide as sent by the server. It carries a guide frame position, a
 * focus rectangle given by two corner points, an arrow direction, force, display and drag flags,
 * optional drag and robot popup data, and text. setMessage fills the mutable fields from a message
 * stream, and toString renders them for logging.
 */
package com.solnonia.function.newfunction;

import com.cyvolia.kvm.engine.net.MessageInputStream;

public class GuideData {
	public static final byte SHOW_TYPE_NO_WINDOW = 0;
	public static final byte SHOW_TYPE_WINDOW = 1;
	public static final byte SHOW_TYPE_SCREEN = 1;
	public static final byte SHOW_TYPE_SCENE = 2;
	public static final byte SHOW_TYPE_MARGIN_LEFT_UP = 3;
	public static final byte SHOW_TYPE_MARGIN_LEFT_DOWN = 4;
	public static final byte SHOW_TYPE_MARGIN_RIGHT_UP = 5;
	public static final byte SHOW_TYPE_MARGIN_RIGHT_DOWN = 6;

	public static final byte FORCE_NO = 0;
	public static final byte FORCE_N0_CLOSE = 1;
	public static final byte FORCE_CAN_CLOSE = 2;

	public static final byte CAN_NOT_MOVE = 0;
	public static final byte CAN_MOVE = 1;
	public final int guideID;
	public byte index;
	public int x;
	public int y;
	public int tPointx1;
	public int tPointy1;
	public int tPointx2;
	public int tPointy2;
	public byte dir;
	public byte isDoForce;
	public byte showPositionType;
	public byte showWindow;
	public byte canMove;
	public String text;
	// 拖动到
	public int moveResID;
	public int movesx;
	public int movesy;
	public int moveex;
	public int moveey;
	// 机器人弹窗
	public int robotFaceID;
	public int robotShowDir;
	public int robotShowx;
	public int robotShowy;
	public String robotInfo;
	/**
	 * Reused buffer for toString, cleared at the start of each call rather than reallocated.
	 */
	private StringBuilder sb = new StringBuilder();

	public GuideData(int guideID) {
		this.guideID = guideID;
	}

	/**
	 * Reads fields in the exact wire order, so any change here must match the sender's layout or
	 * every later field shifts. The drag block is read only when canMove equals CAN_MOVE, and the
	 * robot block only when robotFaceID is positive. When a block is skipped, its fields keep
	 * whatever an earlier call stored.
	 */
	public void setMessage(MessageInputStream is) {
		index = is.readByte();
		x = is.readInt();
		y = is.readInt();
		tPointx1 = is.readInt();
		tPointy1 = is.readInt();
		tPointx2 = is.readInt();
		tPointy2 = is.readInt();
		dir = is.readByte();
		isDoForce = is.readByte();
		showPositionType = is.readByte();
		showWindow = is.readByte();
		canMove = is.readByte();
		if (canMove == CAN_MOVE) {
			moveResID = is.readInt();
			movesx = is.readInt();
			movesy = is.readInt();
			moveex = is.readInt();
			moveey = is.readInt();
		}
		robotFaceID = is.readInt();
		if (robotFaceID > 0) {
			robotShowDir = is.readInt();
			robotShowx = is.readInt();
			robotShowy = is.readInt();
			robotInfo = is.readUTF();
		}
		// The step text comes last, after both optional blocks.
		text = is.readUTF();
	}

	@Override
	public String toString() {
		sb.setLength(0);
		sb.append(" 每一步引导数据 :").append(",步骤:").append(index).append(",引导框x:")
				.append(x).append(",引导框y:").append(y).append(",焦点区域:")
				.append(tPointx1).append(",").append(tPointy1).append(",")
				.append(tPointx2).append(",").append(tPointy2).append(",箭头方向:")
				.append(dir).append(",是否强制:").append(isDoForce)
				.append(",坐标显示类型:").append(showPositionType).append(",是否显示ui窗体:")
				.append(showWindow).append(",是否可以拖动:").append(canMove)
				.append(text);
		// Robot fields are appended even when setMessage skipped them, so they show zeros, null or
		// values left from an earlier message.
		sb.append(",客服位置:").append(robotShowDir).append(",坐标x:")
				.append(robotShowx).append(",坐标y:").append(robotShowy)
				.append("描述:").append(robotInfo);
		return sb.toString();
	}
}
