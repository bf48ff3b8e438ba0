/*
 * Collects a Word for each element named item, matched in any letter case, taking its text from
 * the str attribute and numbering the words 0, 1, 2 in document order. getWords returns null until
 * a parse has started.
 */
package com.evtelin.asahotak.a.c.b;

import com.evtelin.asahotak.a.e.b.Word;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class XmlWordHandler extends DefaultHandler {

	private List<Word> words;

	List<Word> getWords() {
		return words;
	}

	@Override
	public void startDocument() {
		words = new ArrayList<Word>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equalsIgnoreCase("item")) {
			Word word = new Word(words.size(), attributes.getValue("str"));
			words.add(word);
		}
	}

}
