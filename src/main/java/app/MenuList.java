package app;

import javax.microedition.lcdui.Graphics;

public final class MenuList {
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;

    private int pointerX;
    private int pointerY;
    public int selectedIndex;

    private String[] items;
    private int itemHeight = 0;
    private String title = "";

    public MenuList() {
    }

    public final void setup(String title, String[] items, int itemCount, int screenWidth, int topY, int bottomY) {
        this.items = items;
        this.title = title;

        this.top = 0;
        this.bottom = bottomY;
        this.left = 0;

        this.itemHeight = Assets.menuBarTop.getHeight() + 3;
        System.out.println("-----------*******-------- " + items);
        int centeredTop = ((this.bottom - this.top) / 2) - (items.length / 2) * this.itemHeight;
        System.out.println("-----------############--------");
        if (centeredTop >= this.top) {
            this.top = centeredTop;
        }

        if (items.length % 2 != 0) {
            this.top -= this.itemHeight;
        }

        this.right = screenWidth;
        this.selectedIndex = -1;
        this.pointerX = -50;
        this.pointerY = -50;
    }

    public final void render(Graphics g) {
        String headerText = this.title;

        if (headerText.length() > 0) {
            g.setFont(Content.boldFont);
            g.setColor(16737827); // 0xff6623
            g.fillRect(0, 0, right, Content.boldFontAlt.getHeight() + 2);
            g.setColor(255, 255, 255);
            g.setFont(Content.boldFontAlt);
            g.setColor(16777215); // 0xffffff
            int headerX = (right / 2) - (Content.boldFontAlt.stringWidth(headerText) / 2);
            int headerY = 0;
            g.drawString(headerText, headerX, headerY, Graphics.TOP | Graphics.LEFT);
            g.setFont(Content.plainFont);
        }

        g.setClip(left, top, right, bottom - top);
        this.selectedIndex = -1;

        for (int i = 0; i < items.length; i++) {
            if (pointerX > (left + right) / 2 - Assets.menuBarTop.getWidth() / 2 &&
                pointerX < ((left + right) / 2 - Assets.menuBarTop.getWidth() / 2 + Assets.menuBarTop.getWidth()) &&
                pointerY > top + itemHeight * i &&
                pointerY < (top + itemHeight * i + Assets.menuBarTop.getHeight())) {

                this.selectedIndex = i;
                g.drawImage(Assets.menuBarTop, (left + right) / 2 - Assets.menuBarTop.getWidth() / 2,
                    top + itemHeight * i, Graphics.TOP | Graphics.LEFT);
                g.setColor(0, 0, 0);
                g.setFont(Content.boldFont);
                g.drawString(items[i],
                    (left + right) / 2 - Content.boldFont.stringWidth(items[i]) / 2,
                    top + itemHeight * i + (itemHeight / 2) - (Content.boldFont.getHeight() / 2) - 2,
                    Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(Assets.menuBar, (left + right) / 2 - Assets.menuBar.getWidth() / 2,
                    top + itemHeight * i, Graphics.TOP | Graphics.LEFT);
                g.setFont(Content.plainFont);
                g.setColor(255, 255, 255);
                g.drawString(items[i],
                    (left + right) / 2 - Content.plainFont.stringWidth(items[i]) / 2,
                    top + itemHeight * i + (itemHeight / 2) - (Content.plainFont.getHeight() / 2) - 2,
                    Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    public final void setPointer(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    public final void updatePointer(int x, int y) {
        pointerX = x;
        pointerY = y;
    }
}
