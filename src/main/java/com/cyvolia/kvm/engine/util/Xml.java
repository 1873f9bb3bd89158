/*
 * Scans tagged text in one pass with a character state machine and returns a flat list of nodes,
 * one for each '<'. Each node gets its tag name and key=value attributes separated by spaces, each
 * value ending at a space or '>'. It also gets the text between its '>' and the next '<', which is
 * stored only when that next tag or the end of input is reached. There is no nesting or
 * closing-tag matching, and quotes get no special handling, so a tag such as </font> becomes a
 * node named "/font".
 */
package com.cyvolia.kvm.engine.util;

import com.cyvolia.kvm.platform.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 简单的类XML文本解析，按标签把文本拆分为节点列表
 */
public class Xml {
	private static final char LEFT = '<';
	private static final char RIGTH = '>';
	private static final char EQUAL = '=';
	private static final char BLANK = ' ';

	/**
	 * Each parser state names what the scanner is waiting for next.
	 */
	private static final int FIND_LEFT = 0;
	private static final int FIND_TAG_START = 1;
	private static final int FIND_TAG = 2;
	private static final int FIND_KEY_START = 3;
	private static final int FIND_KEY = 4;
	private static final int FIND_EQUAL = 5;
	private static final int FIND_VALUE_START = 6;
	private static final int FIND_VALUE = 7;
	private static final int FIND_TEXT = 8;

	List<XmlNode> nodes = null;

	/**
	 * Instances come only from createXml2, which fills nodes.
	 */
	private Xml() {
		nodes = null;
	}

	public List<XmlNode> getXmlNode() {
		return nodes;
	}

	public String toString() {
		if (nodes == null) {
			return "没有任何节点";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nodes.size(); i++) {
			XmlNode xn = nodes.get(i);
			sb.append(xn).append("\n");
		}
		return sb.toString();
	}

	public void free() {

	}

	public static Xml createXml2(String xmlWords) throws Exception {
		Xml xml = new Xml();
		xml.nodes = new ArrayList<XmlNode>();
		int state = FIND_LEFT;
		XmlNode nowXN = null;
		// Where the current node's text starts, just after its closing '>'; the step at the end of
		// input reads the text from here.
		int nodeEndIndex = 1;

		int tagStartX = 0;

		int keyStartX = 0;
		String key = null;
		int valueStartX = 0;

		int startIndex = 0;
		int len = xmlWords.length();
		char charX;
		for (int x = startIndex; x < len; x++) {
			charX = xmlWords.charAt(x);
			switch (state) {
			case FIND_LEFT:
				if (charX == LEFT) {
					state = FIND_TAG_START;
					nowXN = new XmlNode();
					xml.nodes.add(nowXN);
					tagStartX = x + 1;
				}
				continue;
			case FIND_TAG_START:
				// Blanks after '<' are skipped by moving the start of the name forward.
				if (charX != BLANK) {
					state = FIND_TAG;
				} else {
					tagStartX++;
				}
				continue;
			case FIND_TAG:
				if (charX == RIGTH) {
					nowXN.name = xmlWords.substring(tagStartX, x);
					state = FIND_TEXT;
					nodeEndIndex = x + 1;
				} else if (charX == BLANK) {
					nowXN.name = xmlWords.substring(tagStartX, x);
					state = FIND_KEY_START;
					keyStartX = x + 1;
					nowXN.atts = new HashMap<String, String>();
				}
				continue;
			case FIND_KEY_START:
				if (charX == RIGTH) {
					state = FIND_TEXT;
					nodeEndIndex = x + 1;
					continue;
				} else if (charX != BLANK) {
					state = FIND_KEY;
				} else {
					keyStartX++;
				}
				continue;
			case FIND_KEY:
				if (charX == EQUAL) {
					key = xmlWords.substring(keyStartX, x);
					state = FIND_VALUE_START;
					valueStartX = x + 1;
				} else if (charX == BLANK) {
					key = xmlWords.substring(keyStartX, x);
					state = FIND_EQUAL;
				} else if (charX == RIGTH) {
					state = FIND_TEXT;
					nodeEndIndex = x + 1;
				}
				continue;
			// After "key " any characters up to '=' or '>' are skipped.
			case FIND_EQUAL:
				if (charX == EQUAL) {
					state = FIND_VALUE_START;
					valueStartX = x + 1;
				} else if (charX == RIGTH) {
					state = FIND_TEXT;
					nodeEndIndex = x + 1;
				}
				continue;
			case FIND_VALUE_START:
				if (charX != BLANK) {
					state = FIND_VALUE;
				} else {
					valueStartX++;
				}
				continue;
			case FIND_VALUE:
				String value = null;
				if (charX == RIGTH) {
					value = xmlWords.substring(valueStartX, x);
					// A repeated key keeps its last value, because put replaces the earlier one.
					nowXN.atts.put(key, value);
					state = FIND_TEXT;
					nodeEndIndex = x + 1;
				} else if (charX == BLANK) {
					value = xmlWords.substring(valueStartX, x);
					nowXN.atts.put(key, value);
					state = FIND_KEY_START;
					keyStartX = x + 1;
				}
				continue;
			case FIND_TEXT:
				if (charX == LEFT) {
					if (x >= nodeEndIndex) {
						nowXN.text = xmlWords.substring(nodeEndIndex, x);
					}
					state = FIND_TAG_START;
					nowXN = new XmlNode();
					xml.nodes.add(nowXN);
					tagStartX = x + 1;
				}
				continue;
			}

		}
		// The loop never sets the last node's text, so the rest of the input after its '>' is
		// assigned here. For "<a k=v>hi" this gives name a, attribute k=v and text hi; input with
		// no '<' gives an empty list.
		if (nodeEndIndex <= len) {
			if (nowXN != null) {
				if (nowXN.text == null) {
					nowXN.text = xmlWords.substring(nodeEndIndex, len);
				}
			}
		}
		return xml;
	}

	public static void main(String args[]) {
		try {
			System.nanoTime();
			String xml = "<font fcolor=0xffffff fsize=16>\u53fc\u4f60\u54a9<br><ani id=1005><pngc id=1><font>\u4f60\u8bf4\u600e\u4e48\u529e\u597d\u5462\uff0c\u597d\u53fc\u5fc3\u70e6\u5440\uff0c\u5509\uff0c\u53fc\u7206\u7206<font fcolor=0x000000>        Connection timed out: connect    <font fcolor=0xffffff fsize=16>\u53fc\u4f60\u54a9";
			Xml xss = Xml.createXml2(xml);
			Debug.print("" + xss);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
