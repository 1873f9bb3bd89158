/*
 * Holds one tag parsed by Xml: its name, the text after it up to the next tag, and its attribute
 * map. The map stays null when '>' closed the name directly.
 */
package com.cyvolia.kvm.engine.util;

import java.util.Iterator;
import java.util.Map;

public class XmlNode {
	protected String name = null;
	protected String text;
	protected Map<String, String> atts = null;

	public String toString() {
		StringBuilder sb =new StringBuilder();
		if (atts != null) {
			Iterator<Map.Entry<String, String>> iter = atts.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				sb.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
			}
		}
		return name+"{text="+text+","+sb.toString()+"}, ";
	}
	 
	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	/**
	 * Returns null both when the node has no attribute map and when the key is absent.
	 */
	public String getAttribute(String key){
		return atts ==null?null:atts.get(key);
	}
	
	public boolean isEmpty() {
		return atts == null || atts.isEmpty();
	}
}
