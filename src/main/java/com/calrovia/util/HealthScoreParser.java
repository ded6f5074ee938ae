/*
 * Opens the raw health_score resource and runs a new SAX parser over it with the caller's handler,
 * whose map holds the results afterwards. The stream is closed in a finally block even when
 * parsing fails. Any exception is rethrown inside a RuntimeException, so callers face no checked
 * exception.
 */
package com.calrovia.util;

import android.content.Context;

import com.ade.adeVitalplus.R;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/** Parses res/raw/health_score.xml, the module map, into a handler. */
public class HealthScoreParser {
	private final Context context;

	public HealthScoreParser(Context context) {
		this.context = context;
	}

	public void parse(HealthScoreHandler handler) {
		try {
			InputStream in = context.getResources().openRawResource(R.raw.health_score);
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
