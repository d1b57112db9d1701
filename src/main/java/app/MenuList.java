/*
 * MenuList lays out a vertical list of image-backed bars in setup, then redraws them on every
 * render with an optional title strip across the top. Pointer coordinates stored by setPointer or
 * updatePointer are hit-tested against each bar during render. The bar under the pointer is drawn
 * with the highlight image and bold text, and its index is published in selectedIndex. Callers
 * must run setup before render, and read selectedIndex only after a render that used the latest
 * pointer position.
 */
package app;

import javax.microedition.lcdui.Graphics;

public final class MenuList {
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;

    private int pointerX;
    private int pointerY;
    /**
     * Recomputed on each render: -1 when the pointer is over no bar, otherwise the index of the
     * bar it is over.
     */
    public int selectedIndex;

    private String[] items;
    private int itemHeight = 0;
    private String title = "";

    public MenuList() {
    }

    /**
     * Only title, items, screenWidth and bottomY shape the layout; the list is centred vertically
     * between 0 and bottomY. Example with bottomY 320 and a 27-pixel bar (itemHeight 30): four
     * items give 160 - 2*30 = 100, and three items give 160 - 1*30 = 130, moved up by one row to
     * 100. Any call also clears the selection.
     */
    public final void setup(String title, String[] items, int itemCount, int screenWidth, int topY, int bottomY) {
        this.items = items;
        this.title = title;

        this.top = 0;
        this.bottom = bottomY;
        this.left = 0;

        this.itemHeight = GameImages.menuBarTop.getHeight() + 3;
        System.out.println("-----------*******-------- " + items);
        // Integer division on items.length means odd counts are under-shifted by half a row; the
        // block below makes up for it.
        int centeredTop = ((this.bottom - this.top) / 2) - (items.length / 2) * this.itemHeight;
        System.out.println("-----------############--------");
        // If the list is too tall to centre, top stays at 0 rather than going negative.
        if (centeredTop >= this.top) {
            this.top = centeredTop;
        }

        if (items.length % 2 != 0) {
            this.top -= this.itemHeight;
        }

        this.right = screenWidth;
        this.selectedIndex = -1;
        // The pointer starts well off-screen, so no bar is highlighted until a pointer position
        // arrives.
        this.pointerX = -50;
        this.pointerY = -50;
    }

    public final void render(Graphics g) {
        String headerText = this.title;

        if (headerText.length() > 0) {
            g.setFont(UiText.boldFont);
            g.setColor(16737827); // 0xff6623
            g.fillRect(0, 0, right, UiText.boldFontAlt.getHeight() + 2);
            g.setColor(255, 255, 255);
            g.setFont(UiText.boldFontAlt);
            g.setColor(16777215); // 0xffffff
            int headerX = (right / 2) - (UiText.boldFontAlt.stringWidth(headerText) / 2);
            int headerY = 0;
            g.drawString(headerText, headerX, headerY, Graphics.TOP | Graphics.LEFT);
            g.setFont(UiText.plainFont);
        }

        // The clip limits bars to the list area below top, and it is still in force when render
        // returns.
        g.setClip(left, top, right, bottom - top);
        this.selectedIndex = -1;

        for (int i = 0; i < items.length; i++) {
            // The hit box is the highlight image's bounds, with strict comparisons, so a pointer
            // on a bar's edge does not select it.
            if (pointerX > (left + right) / 2 - GameImages.menuBarTop.getWidth() / 2 &&
                pointerX < ((left + right) / 2 - GameImages.menuBarTop.getWidth() / 2 + GameImages.menuBarTop.getWidth()) &&
                pointerY > top + itemHeight * i &&
                pointerY < (top + itemHeight * i + GameImages.menuBarTop.getHeight())) {

                this.selectedIndex = i;
                g.drawImage(GameImages.menuBarTop, (left + right) / 2 - GameImages.menuBarTop.getWidth() / 2,
                    top + itemHeight * i, Graphics.TOP | Graphics.LEFT);
                g.setColor(0, 0, 0);
                g.setFont(UiText.boldFont);
                g.drawString(items[i],
                    (left + right) / 2 - UiText.boldFont.stringWidth(items[i]) / 2,
                    top + itemHeight * i + (itemHeight / 2) - (UiText.boldFont.getHeight() / 2) - 2,
                    Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(GameImages.menuBar, (left + right) / 2 - GameImages.menuBar.getWidth() / 2,
                    top + itemHeight * i, Graphics.TOP | Graphics.LEFT);
                g.setFont(UiText.plainFont);
                g.setColor(255, 255, 255);
                g.drawString(items[i],
                    (left + right) / 2 - UiText.plainFont.stringWidth(items[i]) / 2,
                    top + itemHeight * i + (itemHeight / 2) - (UiText.plainFont.getHeight() / 2) - 2,
                    Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Both setters store the same pair and take effect only on the next render.
     */
    public final void setPointer(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    public final void updatePointer(int x, int y) {
        pointerX = x;
        pointerY = y;
    }
}
