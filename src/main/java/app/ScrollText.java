/*
 * ScrollText wraps a string into lines that fit the canvas width and draws them in a scrollable
 * view with a proportional scroll thumb. The constructor wraps the text once and sizes the thumb.
 * onKeyEvent moves the shared scroll offset through scrollBy, and render draws the lines shifted
 * by that offset. thumbTop and scrollOffset are static, so every instance shares them, and each
 * new instance resets both to zero.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class ScrollText {
    private int padding = 1;
    private int textWidth = 0;
    private int offsetX = 1;
    private int lineSpacing = 2;
    private int width = 0;
    private int height = 0;
    private Font font;
    private String[] lines;
    private int viewHeight = 0;
    private int cursorWidth = 4;
    private int thumbHeight = 0;
    public static int thumbTop = 0;
    public static int scrollOffset = 0;
    private int contentHeight = 0;
    private int scrollPos = 0;

    public ScrollText(String text, int canvasWidth, int canvasHeight) {
        lines = null;
        width = canvasWidth;
        height = canvasHeight;

        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        padding = 0;
        scrollPos = 0;
        // Five pixels to the right of the text are kept for the scroll thumb, which render draws
        // at x = textWidth + 5.
        textWidth = canvasWidth - 5;

        // The visible text area is the canvas height minus two font heights.
        viewHeight = canvasHeight - (font.getHeight() << 1);

        try {
            lines = wrapText(text, font, textWidth);
            contentHeight = lines.length * (lineSpacing + font.getHeight());
            // The thumb's share of the track matches the visible share of the content. Example:
            // viewHeight 200 and contentHeight 400 give a 100-pixel thumb; content shorter than
            // the view is capped at the full track. Empty text wraps to no lines, so contentHeight
            // is 0, the division throws, and the catch leaves thumbHeight at 0.
            thumbHeight = Math.min(viewHeight,
                (viewHeight * viewHeight) / contentHeight);
            thumbTop = 0;
            scrollOffset = 0;
        } catch (Exception e) {
            System.out.println("Exception in SetText = " + e);
        }
    }

    /**
     * Clamps the offset to 0 through contentHeight - viewHeight, then places the thumb in
     * proportion. Example: viewHeight 200, contentHeight 400, offset 100 give thumbTop 200*100/400
     * = 50.
     */
    private void scrollBy(int offset) {
        scrollOffset += offset;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset > contentHeight - viewHeight) {
            scrollOffset = Math.max(0, contentHeight - viewHeight);
        }
        thumbTop = (viewHeight * scrollOffset) / contentHeight;
    }

    /**
     * Splits on single spaces and fills each line greedily. A word goes on the current line unless
     * adding it, plus a separating space, exceeds maxWidth. A word wider than maxWidth on its own
     * still gets a line to itself. A lone ">" token pushes the buffered text out as a finished
     * line.
     */
    private static String[] wrapText(String text, Font font, int maxWidth) {
        Vector lines = new Vector();
        StringBuffer buffer = new StringBuffer();
        int start = 0;
        int end = text.indexOf(' ');
        if (end == -1) {
            end = text.length();
        }

        int currentWidth = 0;
        int spaceWidth = font.stringWidth(" ");

        while (end != -1) {
            String word = text.substring(start, end);
            int wordWidth = font.stringWidth(word);

            if (word.equals(">")) {
                word = text.substring(start + 1, end);
                end += 3;
                lines.addElement(buffer.toString());
                buffer.delete(0, buffer.length());
                buffer.setLength(0);
                currentWidth = 0;
            }

            currentWidth += wordWidth;
            if (buffer.length() > 0) {
                currentWidth += spaceWidth;
            }

            if (buffer.length() > 0 && currentWidth > maxWidth) {
                lines.addElement(buffer.toString());
                buffer.setLength(0);
                buffer.append(word);
                currentWidth = wordWidth;
            } else {
                if (buffer.length() > 0) {
                    buffer.append(' ');
                }
                buffer.append(word);
            }

            // The last word is the one whose end was set to the text length, because no further
            // space was found.
            if (end == text.length()) {
                break;
            }

            start = end + 1;
            end = text.indexOf(' ', start);
            if (end == -1) {
                end = text.length();
            }
        }

        if (buffer.length() > 0) {
            lines.addElement(buffer.toString());
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public final void render(Graphics g) {
        g.setColor(0xcc9900);
        g.fillRect(0, 0, width, height);
        g.setColor(0, 0, 0);
        g.fillRect(padding, padding, width - (padding * 2), height - (padding * 2));
        g.setColor(255, 255, 255);
        g.setFont(font);
        g.translate(padding + offsetX, padding + offsetX);
        g.setClip(0, 0, textWidth + 5, viewHeight);
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                // Each line takes a row of font height plus lineSpacing, moved up by the shared
                // scroll offset. The anchor 20 is TOP | LEFT.
                g.drawString(lines[i], 0, i * (font.getHeight() + lineSpacing) - scrollOffset, 20);
            }
        }
        g.setClip(0, 0, width, height);
        g.setColor(0x3090c7);
        g.fillRect(textWidth + 5, thumbTop, cursorWidth, thumbHeight);
        g.translate(-(padding + offsetX), -(padding + offsetX));
    }

    /**
     * Key code -1 scrolls back by 25 pixels and -2 scrolls forward by 25; other codes are ignored.
     */
    protected final void onKeyEvent(int keyCode) {
        switch (keyCode) {
            case -1:
                scrollBy(-25);
                break;
            case -2:
                scrollBy(25);
                break;
        }
    }
}
