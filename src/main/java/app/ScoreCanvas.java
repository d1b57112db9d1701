/*
 * Full-screen score table. Mode 0 lists local scores from ScoreStore; modes 1–3 request day, month
 * or year lists online. A fetch runs on a background thread via DeferredCall. fetchScores hands a
 * response beginning with "<Root>" to StatusParser, whose vectors paint then reads; any other
 * response drops back to mode 0 and shows an alert. While loading is set, paint draws an animation
 * frame and keyPressed ignores input. The left soft key opens mainCanvas.menu with the heading
 * items, and a choice there calls selectMode. startTimer and stopTimer manage a one-second Timer
 * running TickTask.
 */
package app;

import java.util.Calendar;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScoreCanvas extends Canvas {
    private MainCanvas mainCanvas;
    private ScoreClient scoreClient;
    private StatusParser scoreParser;
    /**
     * 0 means local scores and 1–3 mean day/month/year online lists; the same value also indexes
     * UiText.headingItems for the title.
     */
    int mode = 0;
    /**
     * Index into GameImages.animationFrames, wrapped back to 0 after 9, so 10 frames are used.
     */
    private int frame = 0;
    /**
     * Static and set while an online request is in flight. In this class it is cleared only by
     * selectMode(0) and by a failed fetch.
     */
    public static boolean loading = false;
    /**
     * True while the mode menu overlay is shown; it also switches the footer to the yes/no images.
     */
    private boolean detailOpen = false;
    private Timer timer;
    private int tick = 0;

    public ScoreCanvas(final MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
        super.setFullScreenMode(true);
        this.scoreClient = new ScoreClient();
        this.scoreParser = new StatusParser(this);
    }

    public final void paint(final Graphics g) {
        try {
            g.setFont(UiText.plainFont);
            g.setColor(16777215);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            if (GameImages.background != null) {
                g.drawImage(GameImages.background, this.getWidth() / 2,
                        this.getHeight() / 2, 3);
            }
            if (GameImages.transImage != null) {
                g.drawImage(GameImages.transImage, this.getWidth() / 2,
                        this.getHeight() / 2, 3);
                g.drawImage(GameImages.transImage, this.getWidth() / 2,
                        this.getHeight() / 2, 3);
            }

            // Rows are one font height plus 2 px. The table starts two rows down, leaving room for
            // the heading bar, and is split into three equal columns inside a 2 px margin. With
            // width 240, lineWidth is 78 and the table spans x 2..236.
            final int itemHeight = UiText.plainFont.getHeight() + 2;
            final int offsetY = itemHeight * 2;
            final int lineWidth = (this.getWidth() - 4) / 3;

            g.setColor(10040217);
            if (!this.loading) {
                int itemCount;
                if (this.mode == 0) {
                    // The row count comes from the local score array in mode 0 and from the
                    // parser's names vector otherwise.
                    itemCount = ScoreStore.scores.length;
                } else {
                    itemCount = StatusParser.names.size();
                }

                int index;
                // Draws itemCount + 2 horizontal lines, bounding the header row plus one row per
                // item.
                for (index = 0; index <= itemCount + 1; index++) {
                    g.drawLine(2, offsetY + index * itemHeight, 2 + lineWidth
                            * 3, offsetY + index * itemHeight);
                }

                // The four vertical lines end at (itemCount + 3) * itemHeight. Since offsetY is
                // two rows, that equals the last horizontal line, offsetY + (itemCount + 1) *
                // itemHeight.
                for (index = 0; index <= 3; index++) {
                    g.drawLine(2 + index * lineWidth, offsetY, 2 + index
                            * lineWidth, (itemCount + 3)
                            * itemHeight);
                }

                try {
                    g.setFont(UiText.plainFont);
                    String label = UiText.headingItems[this.mode];
                    // The heading bar is drawn only for a non-empty label. Its height follows
                    // boldFontAlt and the text is centred horizontally.
                    if (label.length() > 0) {
                        g.setFont(UiText.boldFont);
                        g.setColor(16737827);
                        g.fillRect(0, 0, this.getWidth(),
                                UiText.boldFontAlt.getHeight() + 2);
                        g.setColor(255, 255, 255);
                        g.setFont(UiText.boldFontAlt);
                        g.setColor(16777215);
                        g.drawString(label, this.getWidth() / 2
                                - UiText.boldFontAlt.stringWidth(label)
                                / 2, 0, Graphics.TOP | Graphics.LEFT);
                        g.setFont(UiText.plainFont);
                    }

                    g.setColor(3355443);
                    for (index = 0; index <= itemCount; index++) {
                        // Row 0 holds the column titles. Anchor 17 is TOP|HCENTER, so each string
                        // is centred at lineWidth/2 within its column.
                        if (index == 0) {
                            g.drawString(UiText.nameLabel, 2 + lineWidth / 2,
                                    offsetY + index * itemHeight + 1, 17);
                            g.drawString(UiText.scoreLabel, lineWidth + 2
                                    + lineWidth / 2, offsetY + index
                                    * itemHeight + 1, 17);
                            g.drawString(UiText.countryLabel, (lineWidth << 1)
                                    + 2 + lineWidth / 2, offsetY + index
                                    * itemHeight + 1, 17);
                        } else if (this.mode == 0) {
                            if (ScoreStore.scores != null
                                    && ScoreStore.names != null) {
                                // In local mode a row whose name is null is left empty, and the
                                // country column always reads "N/A".
                                if (ScoreStore.names[index - 1] != null) {
                                    g.drawString(ScoreStore.names[index - 1], 2
                                            + lineWidth / 2, offsetY
                                            + (index * itemHeight) + 1, 17);
                                    g.drawString(new StringBuffer()
                                            .append(ScoreStore.scores[index - 1])
                                            .toString(), lineWidth + 2
                                            + lineWidth / 2, offsetY
                                            + (index * itemHeight) + 1, 17);
                                    g.drawString("N/A",
                                            (lineWidth << 1) + 2 + lineWidth
                                            / 2, offsetY + (index * itemHeight) + 1,
                                            17);
                                }
                            }
                        } else {
                            // The score and country vectors may be shorter than names. An
                            // elementAt failure is caught per row, so later rows still try to
                            // draw.
                            try {
                                if (StatusParser.names != null
                                        && StatusParser.scores != null
                                        && StatusParser.countries != null) {
                                    g.drawString(
                                            StatusParser.names
                                            .elementAt(index - 1)
                                            .toString(),
                                            2 + lineWidth / 2, offsetY
                                            + index * itemHeight + 1, 17);
                                    g.drawString(
                                            StatusParser.scores
                                            .elementAt(index - 1)
                                            .toString(),
                                            lineWidth + 2 + lineWidth / 2,
                                            offsetY + index * itemHeight + 1,
                                            17);
                                    g.drawString(
                                            StatusParser.countries
                                            .elementAt(index - 1)
                                            .toString(),
                                            (lineWidth << 1) + 2 + lineWidth
                                            / 2, offsetY + index
                                            * itemHeight + 1, 17);
                                }
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            // The translucent layer and the menu are drawn over the table, so the menu stays
            // readable.
            if (this.detailOpen) {
                g.drawImage(GameImages.transImage, this.getWidth() / 2,
                        this.getHeight() / 2, 3);
                this.mainCanvas.menu.render(g);
            }

            // Resets the clip, because the menu render may have narrowed it.
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            if (this.loading) {
                // frame is wrapped before use so the index stays within 0..9. Each paint advances
                // one frame, so animation speed follows the repaint rate.
                if (this.frame > 9) {
                    this.frame = 0;
                }
                g.drawImage(GameImages.transImage,
                        this.getWidth() / 2, this.getHeight() / 2, 3);
                g.drawImage(GameImages.animationFrames[this.frame],
                        this.getWidth() / 2, this.getHeight() / 2, 3);
                this.frame++;
            }

            if (!this.detailOpen) {
                this.drawFooter(g, GameImages.optionImage, GameImages.backImage);
            } else {
                this.drawFooter(g, GameImages.yesImage, GameImages.noImage);
            }
            g.setFont(UiText.plainFont);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Anchor 36 is BOTTOM|LEFT and 40 is BOTTOM|RIGHT, pinning the two soft-key images to the
     * lower corners. Either image may be null.
     */
    private void drawFooter(final Graphics g, final Image leftStrip, final Image rightStrip) {
        if (leftStrip != null || rightStrip != null) {
            if (leftStrip != null) {
                g.drawImage(leftStrip, 0, this.getHeight(), 36);				
            }

            if (rightStrip != null) {
                g.drawImage(rightStrip, this.getWidth(), this.getHeight(), 40);
            }

            g.setFont(UiText.plainFont);
        }
    }

    /**
     * Builds the date as year-month-day from the device calendar. Calendar.MONTH is zero-based,
     * hence the +1, and the month and day are not zero-padded.
     */
    private void selectMode(final int mode) {
        final Calendar c = Calendar.getInstance();
        System.out.println("Date: " + c.getTime());
        final long dd = c.get(Calendar.DAY_OF_MONTH);
        final long mm = c.get(Calendar.MONTH) + 1;
        final long yy = c.get(Calendar.YEAR);
        final StringBuffer sb = new StringBuffer();
        final String dateString = sb.append(yy).append("-").append(mm).append("-").append(dd).toString();
        System.out.println("dd: " + dd + " mm: " + mm + " yy: " + yy);
        // Mode 0 needs no network: it clears loading and closes the menu.
        if (mode == 0) {
            this.loading = false;
            this.mode = mode;
            this.detailOpen = false;
        } else if (mode == 1) {
            this.mode = mode;
            this.loading = true;
            final StringBuffer sb1 = new StringBuffer();
            final String requestDay = sb1.append("http://scores.example/misc/getscore.aspx").append("?date=").append(dateString).append("&Pid=").append("YOUR_PRODUCT_ID").append("&sort=day").append("&totalRec=").append(10).toString();
            System.out.println("URL: " + requestDay);
            this.startFetch(requestDay);
        } else if (mode == 2) {
            this.mode = mode;
            this.loading = true;
            final StringBuffer sb2 = new StringBuffer();
            final String requestMonth = sb2.append("http://scores.example/misc/getscore.aspx").append("?date=").append(dateString).append("&Pid=").append("YOUR_PRODUCT_ID").append("&sort=month").append("&totalRec=").append(10).toString();
            System.out.println("URL: " + requestMonth);
            this.startFetch(requestMonth);
        } else if (mode == 3) {
            this.mode = mode;
            this.loading = true;
            final StringBuffer sb3 = new StringBuffer();
            final String requestYear = sb3.append("http://scores.example/misc/getscore.aspx").append("?date=").append(dateString).append("&Pid=").append("YOUR_PRODUCT_ID").append("&sort=year").append("&totalRec=").append(10).toString();
            System.out.println("URL: " + requestYear);
            this.startFetch(requestYear);
        }
    }

    /**
     * Hands the canvas and URL to a DeferredCall on a new thread, so the request does not block
     * the UI thread.
     */
    private void startFetch(String url) {
        try {
            new Thread(new DeferredCall(this, url)).start();
        } catch (final Exception e) {
            System.out.println("Tinvokeapp: Exception Found = " + e);
        }
    }

    protected final void pointerPressed(final int x, final int y) {
        // Taps reach the menu only while it is open.
        if (this.detailOpen) {
            this.mainCanvas.menu.setPointer(x, y);
        }
        this.repaint();
    }

    protected final void pointerReleased(final int x, final int y) {
        // A tap in the bottom-left zone (option image width plus 10 px) acts as key −6. The
        // bottom-right back zone acts as −7. Any other tap while the menu is open and nothing is
        // loading selects the menu's current entry.
        if (x > 0
                && x < GameImages.optionImage.getWidth() + 10
                && y > this.getHeight() - GameImages.optionImage.getHeight()
                && y < this.getHeight()) {
            this.keyPressed(-6);
        } else if (x > this.getWidth()
                - (GameImages.backImage.getWidth() + 10)
                && x < this.getWidth()
                && y > this.getHeight() - GameImages.backImage.getHeight()
                && y < this.getHeight()) {
            this.keyPressed(-7);
        } else if (this.detailOpen && !this.loading) {
            this.selectMode(this.mainCanvas.menu.selectedIndex);
        }

        this.repaint();
    }

    public final void keyPressed(final int keyCode) {
        // All keys are ignored during a fetch, so a second request cannot start until loading is
        // cleared.
        if (!this.loading) {
            switch (keyCode) {
            case -7:
                // −7 closes an open menu. Otherwise it resets to local mode, stops the timer and
                // returns to the main menu.
                if (!this.detailOpen) {
                    this.mode = 0;
                    this.stopTimer();
                    this.mainCanvas.returnToMenu();
                } else if (this.detailOpen) {
                    this.detailOpen = false;
                }
                break;
            case -6:
                // The first −6 opens the mode menu full screen; a second −6 with the menu open
                // selects the highlighted entry.
                if (!this.detailOpen) {
                    this.mainCanvas.menu.setup("Fruitito", UiText.headingItems, 0,
                            this.getWidth(), 0, this.getHeight());
                    this.detailOpen = true;
                } else if (this.detailOpen) {
                    this.selectMode(this.mainCanvas.menu.selectedIndex);
                }
                break;
            // Select keys act only while the menu is open.
            case -5:
            case Canvas.KEY_NUM5:
                if (this.detailOpen) {
                    this.selectMode(this.mainCanvas.menu.selectedIndex);
                }
                break;
            }
        }

        this.repaint();
    }

    /**
     * Does nothing if a timer already exists. Otherwise the first tick comes after 100 ms and then
     * every 1000 ms.
     */
    public final void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new TickTask(this), 100L, 1000L);
        }
    }

    public final void stopTimer() {
        if (this.timer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is nulled and startTimer can
            // create a fresh one.
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Counts ticks and asks for a repaint on each one.
     */
    public final void advanceTick() {
        ++this.tick;
        this.repaint();
    }

    /**
     * Runs with a canvas reference because it is static. It treats only a response starting with
     * "<Root>" as score data and passes it to the parser. Any other text reverts to local mode,
     * clears loading and shows a two-second alert.
     */
    static void fetchScores(final ScoreCanvas canvas, final String url) {
        final String serverResponse = canvas.scoreClient.request(url.trim());
        System.out.println("Score Response: " + serverResponse);
        if (serverResponse.startsWith("<Root>")) {
            canvas.scoreParser.parse(serverResponse);
        } else {
            canvas.mode = 0;
            canvas.loading = false;
            try {
                final Alert alert = new Alert("", "No record found. Please try again later.", null, AlertType.ERROR);
                alert.setTimeout(2000);
                canvas.mainCanvas.loadingCanvas.midlet.setScreen(alert);
            } catch (final Exception e2) {
                e2.printStackTrace();
            }
        }
        // The menu is closed on both success and failure.
        canvas.detailOpen = false;
    }
}
