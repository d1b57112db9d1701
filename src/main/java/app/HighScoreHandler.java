/*
 * SAX callbacks that copy the text of each name, score and countrycode element into StatusParser's
 * shared names, scores and countries vectors. startElement raises the matching flag on the parser,
 * and characters stores the trimmed text and lowers it again.
 */
package app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the name, score and country code values for the
 * StatusParser class.
 */

final class HighScoreHandler extends DefaultHandler {

	private StatusParser parser;

	HighScoreHandler(StatusParser parser) {
		this.parser = parser;
	}

	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Tag names match ignoring case and surrounding spaces.
		if (qName.toLowerCase().trim().equals("name")) {
			StatusParser.setInName(parser, true);
		} else if (qName.toLowerCase().trim().equals("score")) {
			StatusParser.setInScore(parser, true);
		} else if (qName.toLowerCase().trim().equals("countrycode")) {
			StatusParser.setInCountry(parser, true);
		}
	}

	/**
	 * Only the first text chunk after a matching start tag is stored, because the flag is cleared
	 * right after it.
	 */
	public final void characters(char[] ch, int start, int length) {
		if (StatusParser.isInName(parser)) {
			String name = new String(ch, start, length);
			StatusParser.names.addElement(name.trim());
			StatusParser.setInName(parser, false);
		} else if (StatusParser.isInScore(parser)) {
			String score = new String(ch, start, length);
			StatusParser.scores.addElement(score.trim());
			StatusParser.setInScore(parser, false);
		} else if (StatusParser.isInCountry(parser)) {
			String country = new String(ch, start, length);
			StatusParser.countries.addElement(country.trim());
			StatusParser.setInCountry(parser, false);
		}
	}

}
