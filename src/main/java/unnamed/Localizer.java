/*
 * Reads /language.txt as UTF-8 into a static table when a Localizer is built; localize then looks
 * keys up in that table, so translations appear only after construction. Read errors are printed
 * and leave the table as loaded so far.
 */
package unnamed;

import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Loads the language strings from /language.txt, one "Section.Key=Text" a line,
 * and looks them up by key.
 */
public final class Localizer {
    private static Hashtable strings = new Hashtable();

    public Localizer(GameLoop game) {
        try {
            InputStreamReader reader = new InputStreamReader(
                    getClass().getResourceAsStream("/language.txt"), "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            // Lines end at '\n'; '\r' is dropped, so "\r\n" endings add no stray character.
            while ((c = reader.read()) != -1) {
                if (c == '\n') {
                    addLine(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            // Adds a last line that has no trailing newline.
            addLine(line.toString());
            reader.close();
        } catch (Exception e) {
            System.out.println("Localizer: " + e);
        }
    }

    private static void addLine(String line) {
        int split = line.indexOf('=');
        // Skips lines without '=' or with an empty key, such as "=Text".
        if (split > 0) {
            strings.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
        }
    }

    public static String localize(String key) {
        String text = (String) strings.get(key);
        // An unknown key comes back unchanged.
        return text != null ? text : key;
    }
}
