/*
 * Pairs a word's text with an id; only getString reads anything back out.
 */
package com.evtelin.asahotak.a.e.b;

/**
 * One entry of a word list; the id is its position in the list.
 */
public class Word {

	private int id;
	private String str;

	public Word(int id, String str) {
		this.id = id;
		this.str = str;
	}

	public String getString() {
		return str;
	}

}
