/*
 * Immutable node of the built-in symptom tree; it is set once through the constructor and read
 * through plain getters.
 */
package com.torveria.bodymgr.activity.service.female;

/**
 * One entry of the built-in symptom tree (JQSymptomActivity): parent id 0 is the top level; an id
 * is unique only together with its parent id.
 */
public class SymptomRecord {
	private final long id;
	/**
	 * An int while id is a long, so any parent id has to fit in an int.
	 */
	private final int parentId;
	private final String title;
	private final String description;
	/**
	 * Tells whether the tree holds entries beneath this one.
	 */
	private final boolean hasChildren;

	public SymptomRecord(long id, int parentId, String title, String description, boolean hasChildren) {
		this.id = id;
		this.parentId = parentId;
		this.title = title;
		this.description = description;
		this.hasChildren = hasChildren;
	}

	public long getId() {
		return id;
	}

	public int getParentId() {
		return parentId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public boolean hasChildren() {
		return hasChildren;
	}
}
