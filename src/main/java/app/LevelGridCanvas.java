/*
 * Full-screen level picker that shows a paged 3×3 grid of level cells. Unlocked levels are drawn
 * as frames of a sprite sheet and locked ones as a lock image. paint works out the grid origin for
 * the current page and records in cellIndexes the 1-based level number of each cell.
 * pointerReleased hit-tests against that origin and those indexes, so touch handling relies on at
 * least one earlier paint. Taps on the side arrows change the page, a tap in the back corner
 * returns to the menu, and a tap on an unlocked cell starts that level in gameCanvas and shows it.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelGridCanvas extends Canvas {
    MainCanvas mainCanvas;
    /**
     * currentPage is 1-based and stays within 1..pageCount; paging and the cell index math both
     * assume that.
     */
    private int columns, rows, spacing, originX, originY, pageCount, itemCount,
            currentPage = 1;
    private int cellWidth, cellHeight;
    /**
     * Holds the 1-based level number shown in each cell of the current page; paint writes it and
     * pointerReleased reads it.
     */
    private int[][] cellIndexes;
    private Sprite cellSprite;
    public GameCanvas gameCanvas;
    private static boolean layoutDone = false;

    public LevelGridCanvas(final MainCanvas mainCanvas) {
        super.setFullScreenMode(true);
        this.mainCanvas = mainCanvas;
        this.gameCanvas = new GameCanvas(this);
        this.columns = 3;
        this.rows = 3;
        this.spacing = 6;
        this.itemCount = 27;
        // Integer division alone rounds down, so the float comparison below turns this into a
        // ceiling. With 27 items and 9 cells, f is 3.0 and pageCount stays 3. With 28 items, f is
        // about 3.11, which is greater than 3, so pageCount becomes 4.
        this.pageCount = this.itemCount / (this.columns * this.rows);

        float f = (float) this.itemCount / (this.columns * this.rows);
        System.out.println("SSSSSSS " + f);
        if (f > pageCount) {
            this.pageCount = (int) (f + 1);
        } else {
            this.pageCount = this.itemCount / (this.columns * this.rows);
        }
        // The unlock sheet is cut into 10 columns × 3 rows of frames. A level's zero-based index
        // selects its frame, so the 27 levels fit in the 30 frames.
        this.cellSprite = new Sprite(GameImages.unlockImage,
                GameImages.unlockImage.getWidth() / 10,
                GameImages.unlockImage.getHeight() / 3);
        this.cellWidth = GameImages.unlockImage.getWidth() / 10;
        this.cellHeight = GameImages.unlockImage.getHeight() / 3;
        this.cellIndexes = new int[this.columns][this.rows];
    }

    protected final void paint(Graphics graphics) {
        // Clears the whole screen to white before the centred background and overlay are drawn;
        // anchor 3 is HCENTER|VCENTER.
        graphics.setColor(16777215);
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());

        graphics.drawImage(GameImages.background, this.getWidth() / 2,
                this.getHeight() / 2, 3);
        graphics.drawImage(GameImages.transImage, getWidth() / 2,
                this.getHeight() / 2, 3);

        // Arrows appear only when there is more than one page: "previous" at the left edge when
        // not on page 1, and "next" at the right edge when not on the last page.
        if (this.pageCount > 1) {
            if (this.currentPage > 1) {
                graphics.drawImage(GameImages.prevImage, 0, this.getHeight() / 2
                        - GameImages.prevImage.getHeight() / 2, 20);
            }

            if (this.currentPage < this.pageCount) {
                graphics.drawImage(GameImages.nextImage, this.getWidth()
                        - GameImages.nextImage.getWidth(), this.getHeight() / 2
                        - GameImages.prevImage.getHeight() / 2, 20);
            }
        }

        // Zero-based index of the first level on this page; for page 2 it is 9.
        int count = this.columns * this.rows * (this.currentPage - 1);
        // Centres the grid. Three cells plus spacing are subtracted from the screen size, and half
        // a spacing is added back. Example: width 240, cellWidth 50, spacing 6 gives (240 − 168) /
        // 2 + 3 = 39.
        this.originX = (this.getWidth() - ((this.cellWidth + this.spacing) * this.rows))
                / 2 + this.spacing / 2;
        this.originY = (this.getHeight() - ((this.cellHeight + this.spacing) * this.columns))
                / 2 + this.spacing / 2;

        for (int row = 0; row < this.columns; ++row) {
            for (int col = 0; col < this.rows; ++col) {
                // The index is stored even for cells past itemCount, so empty cells on a last page
                // still hold a number; pointerReleased filters these out against itemCount.
                this.cellIndexes[row][col] = count + 1;

                if (count < this.itemCount) {
                    // SettingStore.unlocked is indexed by the zero-based level index.
                    if (SettingStore.unlocked[count]) {
                        // The reference pixel defaults to the frame's top-left, which matches the
                        // lock image drawn with TOP|LEFT (20) at the same coordinates.
                        this.cellSprite
                                .setRefPixelPosition(
                                        this.originX
                                                + (this.cellWidth + this.spacing)
                                                * col,
                                        this.originY
                                                + (this.cellHeight + this.spacing)
                                                * row);
                        this.cellSprite.setFrame(count);
                        this.cellSprite.paint(graphics);
                    } else {
                        graphics.drawImage(
                                GameImages.lockImage,
                                this.originX + (this.cellWidth + this.spacing)
                                * col,
                                this.originY
                                        + (this.cellHeight + this.spacing)
                                        * row, 20);
                    }

                    // Advances only for real levels, so cells past itemCount stay blank.
                    ++count;
                }
            }
        }
		
        // page indicator dots above the grid
		int pages = this.pageCount, activePage = this.currentPage;
        final Graphics pageGraphics = graphics;
        final LevelGridCanvas pageCanvas = this;
        // Dots are 12 px wide on a 22 px pitch, centred as a row; with 3 pages the first dot
        // starts at width/2 − 33.
        int dotX = pageCanvas.getWidth() / 2 - pages * 22 / 2;
        // The dots sit 15 px above the top of the grid.
        int dotY = pageCanvas.originY - 15;
        for (int dot = 1; dot <= pages; ++dot) {
            if (dot != activePage) {
                pageGraphics.setColor(12716055);
            }
            else {
                // The dot for the current page gets a different colour from the others.
                pageGraphics.setColor(1545225);
            }
            pageGraphics.fillRoundRect(dotX, dotY, 12, 12, 12, 12);
            dotX += 22;
        }
		
        Image backImage = GameImages.backImage;
        if (backImage != null) {
            // The back button is anchored to the bottom-right corner; pointerReleased uses the
            // same image size for its hit area.
            graphics.drawImage(backImage, this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            graphics.setFont(UiText.plainFont);
        }
    }
    
    protected final void sizeChanged(final int width, final int height) {
        this.layoutDone = false;
    }

    protected final void pointerPressed(final int x, final int y) {
    }

    protected final void pointerReleased(final int x, final int y) {
        if (this.pageCount > 1) {
            // The left hit box is the width of prevImage, vertically centred; it goes back one
            // page but never below 1.
            if (x > 0
                    && x < GameImages.prevImage.getWidth()
                    && y > this.getHeight() / 2
                    - GameImages.prevImage.getHeight() / 2
                    && y < this.getHeight() / 2 + GameImages.prevImage.getHeight() / 2) {
                if (this.currentPage > 1) {
                    --this.currentPage;
                }
            } else if (x < this.getWidth()
                    && x > this.getWidth() - GameImages.prevImage.getWidth()
                    && y > this.getHeight() / 2 - GameImages.prevImage.getHeight()
                    / 2
                    && y < this.getHeight() / 2 + GameImages.prevImage.getHeight()
                    / 2 && this.currentPage < this.pageCount) {
                ++this.currentPage;
            }
        }

        // The back area extends 10 px left of the image. The page is reset to 1 so the grid opens
        // on its first page next time.
        if (x > this.getWidth() - (GameImages.backImage.getWidth() + 10)
                && x < this.getWidth() && y > this.getHeight() - GameImages.backImage.getHeight()
                && y < this.getHeight()) {
            this.currentPage = 1;
            this.mainCanvas.returnToMenu();
        } else {
            // Hit-tests each cell using the origin and indexes from the last paint.
            for (int i = 0; i < this.columns; ++i) {
                for (int j = 0; j < this.rows; ++j) {
                    if (x > this.originX + (this.cellWidth + this.spacing) * j
                            && x < this.originX + (this.cellWidth + this.spacing)
                            * j + this.cellWidth
                            && y > this.originY + (this.cellHeight + this.spacing)
                            * i
                            && y < this.originY + (this.cellHeight + this.spacing)
                            * i + this.cellHeight) {
                        // The ternary skips the lookup for indexes past itemCount, such as empty
                        // cells on a partial last page. Otherwise it converts the 1-based level
                        // back to the unlocked-array index.
                        if (this.cellIndexes[i][j] <= this.itemCount ? SettingStore.unlocked[this.cellIndexes[i][j] - 1] : false) {
                            final int level = this.cellIndexes[i][j];
                            if (level != -1) {
                                // The page is reset before the level starts, then the midlet
                                // switches the display to the game canvas.
                                this.currentPage = 1;
                                this.gameCanvas.startLevel(level, 0);
                                this.mainCanvas.loadingCanvas.midlet.setScreen(this.gameCanvas);
                            }
                        }
                        System.out.println("TotalScreen " + this.pageCount);
                        System.out.println("currentScreen " + this.currentPage);
                        System.out.println("CurentIndex " + this.cellIndexes[i][j]);
                        System.out.println("---------------------");
                    }
                }
            }
        }
		
        // Repaints so page changes and the dot indicator update at once.
        this.repaint();
    }
}
