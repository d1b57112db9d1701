package app;

import javax.microedition.lcdui.game.Sprite;

public final class GameSprite
{
	
	protected Sprite sprite;
	protected static int defaultSpeed = 6;
	protected static int defaultDelay = 5;
	protected int startX;
	protected int startY;
	protected int frameIndex = 0;

	protected GameSprite(GameCanvas canvas, int diamond_ball, int x, int y)
	{
		this.sprite = new Sprite(GameImages.diamondImages[diamond_ball],
				GameImages.diamondImages[diamond_ball].getWidth(),
				GameImages.diamondImages[diamond_ball].getHeight());
		this.startX = x;
		this.startY = y;
		this.frameIndex = diamond_ball;
	}

}
