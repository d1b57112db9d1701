/*
 * Wraps an MIDP Sprite built from one diamond image, and records the diamond kind and the sprite's
 * start position.
 */
package app;

import javax.microedition.lcdui.game.Sprite;

public final class GameSprite
{
	
	protected Sprite sprite;
	protected static int kindCount = 6;
	protected static int frameCount = 5;
	protected int startX;
	protected int startY;
	protected int kind = 0;

	protected GameSprite(GameCanvas canvas, int kind, int x, int y)
	{
		// The frame size equals the whole image, so the sprite has a single frame.
		this.sprite = new Sprite(GameImages.diamondImages[kind],
				GameImages.diamondImages[kind].getWidth(),
				GameImages.diamondImages[kind].getHeight());
		this.startX = x;
		this.startY = y;
		this.kind = kind;
	}

}
