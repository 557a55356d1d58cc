/*
 * Plain holder handed to a background task; which fields matter depends on type, and the task
 * writes success back for its result step.
 */
package com.torveria.bodymgr.activity.ead;

import java.util.Date;

/**
 * One task of QuantitativePlanActivity or QuerySportsByPlanActivity: type 1 loads sports (of
 * the category id, or by keyword), type 2 logs amount minutes of sport id on date; the task
 * sets success.
 */
class TaskParam {
	int type;
	Integer id;
	Integer amount;
	Date date;
	String keyword;
	boolean success;
}
