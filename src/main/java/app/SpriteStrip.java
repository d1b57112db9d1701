/*
 * SpriteStrip draws a row of digit frames cut from an image strip of 10 equal-width frames, placed
 * left to right from a set position. Each draw then moves the row up 10 pixels, so repeated draws
 * make it rise.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteStrip {
    private Sprite sprite;
    private int[] frames;
    private int posX;
    private int posY;

    SpriteStrip(GameCanvas canvasRef) {
        this.sprite = new Sprite(GameImages.numberImage,
        GameImages.numberImage.getWidth() / 10,GameImages.numberImage.getHeight());
    }

    public final void setPositionAndFrames(int x, int y, int[] frameIds) {
        posX = x;
        posY = y;
        frames = frameIds;
    }

    public final void drawFrames(Graphics g) {
        for (int i = 0; i < frames.length; i++) {
            sprite.setPosition(posX + i * sprite.getWidth(), posY);
            sprite.setFrame(frames[i]);
            sprite.paint(g);
        }
        // Runs after every draw, so each later call paints the row 10 pixels higher.
        posY -= 10;
    }
}
