/*
 * Holds one lesson's id, header, text and status; the status is the only field that can change
 * after construction, through its setter.
 */
package com.pelsaria.afd.lesson;

public class LessonData {

	private int id;
	private String lesson_header;
	private String lesson_text;
	private String lesson_status;

	public LessonData(int id, String lesson_header, String lesson_text, String lesson_status) {
		this.id = id;
		this.lesson_header = lesson_header;
		this.lesson_text = lesson_text;
		this.lesson_status = lesson_status;
	}

	public int getId() {
		return id;
	}
	public String getLesson_header() {
		return lesson_header;
	}
	public String getLesson_text() {
		return lesson_text;
	}
	public String getLesson_status() {
		return lesson_status;
	}
	public void setLesson_status(String lesson_status) {
		this.lesson_status = lesson_status;
	}
}
