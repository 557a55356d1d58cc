/*
 * Plain RecordItem holding an id, a title and a note. The four-argument constructor also sets
 * whether the entry has children; the other constructor leaves that false.
 */
package com.torveria.bodymgr.adapter.item;

import com.torveria.bodymgr.adapter.RecordItem;

/**
 * A titled text entry of the symptom, test and guide lists; it is never done nor reminded.
 */
public class ListItem implements RecordItem {
	/**
	 * Boxed so getId can return a Long; it is never null because both constructors take a
	 * primitive long.
	 */
	private final Long id;
	private final String title;
	private final String note;
	private boolean hasChildren;

	public ListItem(long id, String title, String note) {
		this.id = id;
		this.title = title;
		this.note = note;
	}

	/** An entry of the symptom tree (female/JQSymptomActivity) that may open a list of its own. */
	public ListItem(String title, String note, boolean hasChildren, long id) {
		this(id, title, note);
		this.hasChildren = hasChildren;
	}

	public boolean hasChildren() {
		return hasChildren;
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
