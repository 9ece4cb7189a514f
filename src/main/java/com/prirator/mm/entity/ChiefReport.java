/*
 * Plain holder for a chief complaint id with its allergic history, illness state and medical
 * history text; every field starts as null, and the setters store values unchanged.
 */
package com.prirator.mm.entity;

public class ChiefReport {
	private String allergicHistory;
	private String chiefComplaintId;
	private String illnessState;
	private String medicalHistory;
	public String getAllergicHistory() {
		return allergicHistory;
	}
	public void setAllergicHistory(String allergicHistory) {
		this.allergicHistory = allergicHistory;
	}
	public String getChiefComplaintId() {
		return chiefComplaintId;
	}
	public void setChiefComplaintId(String chiefComplaintId) {
		this.chiefComplaintId = chiefComplaintId;
	}
	public String getIllnessState() {
		return illnessState;
	}
	public void setIllnessState(String illnessState) {
		this.illnessState = illnessState;
	}
	public String getMedicalHistory() {
		return medicalHistory;
	}
	public void setMedicalHistory(String medicalHistory) {
		this.medicalHistory = medicalHistory;
	}
}
