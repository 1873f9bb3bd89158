/*
 * Holds one mission's dialogue for step-by-step display. initMission fills three parallel lists
 * (talk type, talker face, text) plus the title, optional award info and state from a stream.
 * index is a shared cursor that getText, getTalkerFace and getTalkType all read at the same
 * position, next advances it and clearIndex resets it.
 */
package com.solnonia.mission;

import com.cyvolia.io.ByteInputStream;

import java.util.ArrayList;
import java.util.List;

public class Mission extends FunctionModel{
		private List<String> texts = new ArrayList<String>(5);
		private List<Byte> talkTypes = new ArrayList<Byte>(5);
		private List<Integer> talkFaces = new ArrayList<Integer>(5);
		private String awardInfo;
		private int missionlevel;
		private byte state;
		private int index = 0;

		public Mission() {
			this.type = FunctionModel.TYPE_MISSION;
		}
		/**
		 * Each of num entries is read as a byte talk type, an int face id and a UTF text. Award
		 * info is read only for actionType 2 and otherwise keeps its earlier value, and state is
		 * read last.
		 */
		public void initMission(ByteInputStream mis,byte actionType) {
			talkTypes.clear();
			talkFaces.clear();
			texts.clear();
			this.title = mis.readUTF();
			byte taskType;
			int faceId;
			String text;
			int num = mis.readInt();
			for(int i=0;i<num;i++) {
				taskType = mis.readByte();
				talkTypes.add(taskType);
				faceId = mis.readInt();
				talkFaces.add(faceId);
				text = mis.readUTF();
				texts.add(text);
			}
			if(actionType == 2){
				awardInfo = mis.readUTF();
			}
			state = mis.readByte();
		}

		public String getText() {
			// Empty lists give null here and -1 from the face and talk-type getters.
			return texts.size()<1 ? null : texts.get(index);
		}
		public int getTalkerFace(){
			return talkFaces.size()<1 ? -1 : talkFaces.get(index);
		}
		/**
		 * Stops at the last entry: with three texts it returns true twice, then false at index 2.
		 */
		public boolean next() {
			if (index >= texts.size() - 1) {
				return false;
			}
			index++;
			return true;
		}
		public void clearIndex() {
			index = 0;
		}
		public byte getTalkType(){
			return talkTypes.size()<1 ? -1 : talkTypes.get(index);
		}
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public byte getState() {
			return state;
		}

		public void setState(byte state) {
			this.state = state;
		}

		public int getTemplateId() {
			return templateId;
		}
		public void setMissionLevel(int level){
			this.missionlevel = level;
		}
		public int getMissionLevel(){
			return this.missionlevel;
		}
		public void setTemplateId(int templateId) {
			this.templateId = templateId;
		}

		/**
		 * The getters return the live lists, so a caller's changes affect this mission.
		 */
		public List<String> getTexts() {
			return texts;
		}

		public String getAwardInfo() {
			return awardInfo;
		}

		public void setAwardInfo(String awardInfo) {
			this.awardInfo = awardInfo;
		}

		public byte getType() {
			return type;
		}

		public void setType(byte type) {
			this.type = type;
		}
		public List<Byte> getTalkTypes(){
			return talkTypes;
		}
		public List<Integer> getTalkFaces(){
			return talkFaces;
		}
}
