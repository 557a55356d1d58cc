/*
 * Accessors for a record's id, title, note, and done and remind flags.
 */
package com.torveria.bodymgr.adapter;

public interface RecordItem {

	Long getId();

	String getTitle();

	String getNote();

	Boolean isDone();

	Boolean isRemindEnabled();
}
