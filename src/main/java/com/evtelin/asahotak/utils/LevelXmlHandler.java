/*
 * A SAX handler: the parser calls startDocument once, then startElement for each tag, and the
 * caller reads getLevels after parsing.
 */
package com.evtelin.asahotak.utils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the levels file of the spot-the-differences game into one LevelData per level element, in
 * document order, matched case-insensitively. A level names its two pictures by asset path and
 * lists its differences as "x,y,radius" in picture pixels, separated by ";":
 * {@code <level image1="perbedaan/1a.jpg" image2="perbedaan/1b.jpg" spots="60,50,24;200,90,20"/>}.
 * Each spot's id is its position in that list, 0, 1, 2.
 */
public class LevelXmlHandler extends DefaultHandler {
    private ArrayList<LevelData> levels;

    public ArrayList<LevelData> getLevels() {
        return levels;
    }

    @Override
    public void startDocument() {
        // A fresh list at each document start, so a handler reused for a second parse drops the
        // first document's levels; before any parse getLevels returns null.
        levels = new ArrayList<LevelData>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equalsIgnoreCase("level")) {
            ArrayList<DiffSpot> diffs = new ArrayList<DiffSpot>();
            // Java's split drops trailing empty strings, so a trailing ";" as in "60,50,24;" still
            // gives a single spot.
            for (String spot : attributes.getValue("spots").split(";")) {
                // Trimming on both splits lets spaces stand around ";" and ","; extra values after
                // the third are ignored.
                String[] values = spot.trim().split(",");
                // diffs.size() is read before the add, so the first spot gets id 0, the second id
                // 1, matching the list position getDiff uses.
                diffs.add(new DiffSpot(diffs.size(), Integer.parseInt(values[0].trim()),
                        Integer.parseInt(values[1].trim()), Integer.parseInt(values[2].trim())));
            }
            levels.add(new LevelData(attributes.getValue("image1"), attributes.getValue("image2"), diffs));
        }
    }
}
