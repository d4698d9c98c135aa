/*
 * Holds one selectable observation row: a fixed id, text and details, plus a flag that marks the
 * row as a note.
 */
package org.dordevan.femm.model.vo;

public class ObservationItem {

	public final int id;
	public final String content;
	public final String details;

	public boolean isNote = false;

	/**
	 * The id is unboxed into an int, so passing null throws NullPointerException.
	 */
	public ObservationItem(Integer id, String content, String details) {
		this.id = id;
		this.content = content;
		this.details = details;
	}

	/**
	 * Details default to an empty string rather than null.
	 */
	public ObservationItem(String content, Integer id) {
		this.id = id;
		this.content = content;
		this.details = "";
	}

	public ObservationItem(String content, Integer id, boolean isNote) {
		this.id = id;
		this.content = content;
		this.details = "";
		this.isNote = isNote;
	}

	/**
	 * Only the content is returned, so the id and details never appear in the text.
	 */
	@Override
	public String toString() {
		return content;
	}
}
