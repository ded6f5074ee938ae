/*
 * SAX handler that fills a map as the parser walks the document, from each module element's name
 * attribute to its value attribute as an Integer. Checking both qName and localName makes it match
 * whether or not the parser is namespace-aware.
 */
package com.calrovia.util;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.HashMap;
import java.util.Map;

/** Collects each {@code <module name="..." value="..."/>} as name to Integer (1 shown, -1 hidden). */
public class HealthScoreHandler extends DefaultHandler {
	private final Map<String, Integer> scoreMap = new HashMap<String, Integer>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// A value that is not an integer throws NumberFormatException, and a repeated name keeps
		// the last value read.
		if ("module".equals(qName) || "module".equals(localName))
			scoreMap.put(attributes.getValue("name"), Integer.valueOf(attributes.getValue("value").trim()));
	}

	public Map getScoreMap() {
		return scoreMap;
	}
}
