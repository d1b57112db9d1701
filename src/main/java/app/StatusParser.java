/*
 * Parses a score XML string with SAX into three static Vectors of names, scores and countries. A
 * HighScoreHandler receives this parser and can flip its three element flags through the static
 * accessors. ScoreCanvas.loading is cleared only when parsing completes.
 */
package app;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class StatusParser {
    private String xml;
    private boolean inName = false;
    private boolean inScore = false;
    private boolean inCountry = false;
    public static Vector names;
    public static Vector scores;
    public static Vector countries;

    protected StatusParser(ScoreCanvas canvas) {
    }

    protected final void parse(String xmlData) {
        System.gc();
        // Fresh Vectors replace the shared ones, so readers holding the old references keep the
        // previous results.
        names = new Vector();
        scores = new Vector();
        countries = new Vector();
        this.xml = new String(xmlData);
        runParser();
    }

    private synchronized void runParser() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();

            // Reset vectors and flags
            names.removeAllElements();
            scores.removeAllElements();
            countries.removeAllElements();
            // The flags are reset so a run that failed partway cannot leave the next parse
            // thinking it is inside an element.
            inName = false;
            inScore = false;
            inCountry = false;

            HighScoreHandler handler = new HighScoreHandler(this);
            byte[] buffer = xml.getBytes();
            ByteArrayInputStream stream = new ByteArrayInputStream(buffer);

            parser.parse(new InputSource(stream), handler);
            // On an exception this line is skipped, so loading keeps whatever value it already
            // had.
            ScoreCanvas.loading = false;
        } catch (Exception e) {
            System.out.println("Exception in characters Stautus parser " + e);
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The flags are instance fields, so these static helpers take the parser explicitly to read or
     * set them.
     */
    static void setInName(StatusParser parser, boolean v) {
        parser.inName = v;
    }

    static void setInScore(StatusParser parser, boolean v) {
        parser.inScore = v;
    }

    static void setInCountry(StatusParser parser, boolean v) {
        parser.inCountry = v;
    }

    static boolean isInName(StatusParser parser) {
        return parser.inName;
    }

    static boolean isInScore(StatusParser parser) {
        return parser.inScore;
    }

    static boolean isInCountry(StatusParser parser) {
        return parser.inCountry;
    }
}
