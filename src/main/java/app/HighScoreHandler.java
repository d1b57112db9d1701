package app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the name, score and country code values for the
 * StatusParser class.
 */

final class HighScoreHandler extends DefaultHandler {

	private StatusParser status;

	HighScoreHandler(StatusParser status) {
		this.status = status;
	}

	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.toLowerCase().trim().equals("name")) {
			StatusParser.setInStatusTag(status, true);
		} else if (qName.toLowerCase().trim().equals("score")) {
			StatusParser.setInPageTag(status, true);
		} else if (qName.toLowerCase().trim().equals("countrycode")) {
			StatusParser.setInTextTag(status, true);
		}
	}

	public final void characters(char[] ch, int start, int length) {
		if (StatusParser.isInStatusTag(status)) {
			String lStatusMessage = new String(ch, start, length);
			StatusParser.statusItems.addElement(lStatusMessage.trim());
			StatusParser.setInStatusTag(status, false);
		} else if (StatusParser.isInPageTag(status)) {
			String lPageMessage = new String(ch, start, length);
			StatusParser.pageItems.addElement(lPageMessage.trim());
			StatusParser.setInPageTag(status, false);
		} else if (StatusParser.isInTextTag(status)) {
			String lMenuMessage = new String(ch, start, length);
			StatusParser.menuItems.addElement(lMenuMessage.trim());
			StatusParser.setInTextTag(status, false);
		}
	}

}
