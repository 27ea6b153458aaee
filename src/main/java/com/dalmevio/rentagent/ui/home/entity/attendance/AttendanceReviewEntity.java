/*
 * Holds one review decision on a leave or report request as string bean properties: the request
 * kind, the approve or reject status, the start and end dates and shifts, and the reviewer's name,
 * role and review time. Dates and times are strings of seconds that are neither parsed nor checked
 * here, so callers must convert them and handle null.
 */
package com.dalmevio.rentagent.ui.home.entity.attendance;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 考勤审核结果
 */
public class AttendanceReviewEntity extends BaseEntity {

	/**	类型：报备或报休*/
	private String type;
	/**	审核状态：批准或驳回*/
	private String status;
	/**	开始日期（秒）*/
	private String start_date;
	/**	结束日期（秒）*/
	private String end_date;
	/**	开始班次*/
	private String first_class;
	/**	结束班次*/
	private String second_class;
	/**	审核人*/
	private String changer;
	/**	审核人职务*/
	private String changer_duty;
	/**	审核时间（秒）*/
	private String review_time;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Start and end are not compared here, so an end before the start passes through unchanged.
	 */
	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getFirst_class() {
		return first_class;
	}

	public void setFirst_class(String first_class) {
		this.first_class = first_class;
	}

	public String getSecond_class() {
		return second_class;
	}

	public void setSecond_class(String second_class) {
		this.second_class = second_class;
	}

	public String getChanger() {
		return changer;
	}

	public void setChanger(String changer) {
		this.changer = changer;
	}

	public String getChanger_duty() {
		return changer_duty;
	}

	public void setChanger_duty(String changer_duty) {
		this.changer_duty = changer_duty;
	}

	public String getReview_time() {
		return review_time;
	}

	public void setReview_time(String review_time) {
		this.review_time = review_time;
	}
}
