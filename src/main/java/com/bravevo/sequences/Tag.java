package com.bravevo.sequences;

/**
 * A label attached to a {@code Sequence}, used to select the sequences
 * that take part in the model. Tags are compared by their text.
 */
public class Tag {

	private String tag;

	public Tag(String tag) {
		this.tag = tag;
	}

	/**
	 * Copy constructor.
	 */
	public Tag(Tag other) {
		this.tag = other.tag;
	}

	public String getTag() {
		return tag;
	}

}
