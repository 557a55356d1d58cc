/*
 * Serializable holder of one sport or plan node as parsed from the server; every field is boxed,
 * so a value left out stays null instead of turning into 0, and callers must check before
 * unboxing.
 */
package com.torveria.bodymgr.model;

import java.io.Serializable;

/**
 * 运动或计划节点: count 是id (id), label 是名称 (name), minimum 是上级id (parentid),
 * average 是值 (value), valid 是否选中 (selected), maximum (plannum), total (finishnum).
 */
public class RecordSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer count;
	private String label;
	private Integer minimum;
	/**
	 * Double, unlike the other numbers, so the node's value keeps its fraction.
	 */
	private Double average;
	private Boolean valid;
	private Integer maximum;
	private Integer total;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMinimum(Integer minimum) {
		this.minimum = minimum;
	}

	public Double getAverage() {
		return average;
	}

	public void setAverage(Double average) {
		this.average = average;
	}

	public void setValid(Boolean valid) {
		this.valid = valid;
	}

	public void setMaximum(Integer maximum) {
		this.maximum = maximum;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
}
