package com.torveria.bodymgr.adapter.item;

import com.torveria.bodymgr.adapter.RecordItem;

/**
 * A titled text entry of the symptom, test and guide lists; it is never done nor reminded.
 */
public class ListItem implements RecordItem {
	private final Long id;
	private final String title;
	private final String note;

	public ListItem(long id, String title, String note) {
		this.id = id;
		this.title = title;
		this.note = note;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getNote() {
		return note;
	}

	@Override
	public Boolean isDone() {
		return null;
	}

	@Override
	public Boolean isRemindEnabled() {
		return null;
	}
}
