package app;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class StatusParser {
    private String xml;
    private boolean inStatusTag = false;
    private boolean inPageTag = false;
    private boolean inTextTag = false;
    public static Vector statusItems;
    public static Vector pageItems;
    public static Vector menuItems;

    protected StatusParser(ScoreCanvas canvas) {
    }

    protected final void parse(String xmlData) {
        System.gc();
        statusItems = new Vector();
        pageItems = new Vector();
        menuItems = new Vector();
        this.xml = new String(xmlData);
        runParser();
    }

    private synchronized void runParser() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();

            // Reset vectors and flags
            statusItems.removeAllElements();
            pageItems.removeAllElements();
            menuItems.removeAllElements();
            inStatusTag = false;
            inPageTag = false;
            inTextTag = false;

            HighScoreHandler handler = new HighScoreHandler(this);
            byte[] buffer = xml.getBytes();
            ByteArrayInputStream stream = new ByteArrayInputStream(buffer);

            parser.parse(new InputSource(stream), handler);
            ScoreCanvas.loading = false;
        } catch (Exception e) {
            System.out.println("Exception in characters Stautus parser " + e);
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    static void setInStatusTag(StatusParser parser, boolean v) {
        parser.inStatusTag = v;
    }

    static void setInPageTag(StatusParser parser, boolean v) {
        parser.inPageTag = v;
    }

    static void setInTextTag(StatusParser parser, boolean v) {
        parser.inTextTag = v;
    }

    static boolean isInStatusTag(StatusParser parser) {
        return parser.inStatusTag;
    }

    static boolean isInPageTag(StatusParser parser) {
        return parser.inPageTag;
    }

    static boolean isInTextTag(StatusParser parser) {
        return parser.inTextTag;
    }
}
