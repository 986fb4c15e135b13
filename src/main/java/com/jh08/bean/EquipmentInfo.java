package com.jh08.bean;

/** A 433 sensor that can be paired: its name, its picture and its description string. */
public class EquipmentInfo {

	private String equipmentName;
	private int contentIv;
	private int equipmentDec;

	public EquipmentInfo(String equipmentName, int contentIv, int equipmentDec) {
		this.equipmentName = equipmentName;
		this.contentIv = contentIv;
		this.equipmentDec = equipmentDec;
	}

	public String getEquipmentName() {
		return equipmentName;
	}

	public int getContentIv() {
		return contentIv;
	}

	public int getEquipmentDec() {
		return equipmentDec;
	}
}
