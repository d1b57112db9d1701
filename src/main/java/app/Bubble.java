/*
 * Models one particle launched from a start point at a random upward angle and slowed by a
 * constant vertical pull on each update. When it falls past the bottom of the GameCanvas, it
 * clears flagged cells on that shared board and asks the canvas to drop and refill.
 */
package app;

import java.util.Random;

public final class Bubble {
    private GameCanvas canvas;
    public int kind;
    private int angleDeg;
    private float angleRad;
    private float cosAngle;
    private float sinAngle;
    private int speed = 5;
    private float velX;
    private float velY;
    private float startX;
    private float startY;
    public float posX;
    public float posY;

    private static Random random = new Random();

    public Bubble(GameCanvas canvas, int kind, int startX, int startY) {
        this.canvas = canvas;
        this.kind = kind;
        this.startX = startX;
        this.startY = startY;
        
        // nextInt(61) yields 0 to 60, so the angle spans 60 to 120 degrees; at 60 the speeds are
        // 2.5 sideways and about 4.33 upward.
        this.angleDeg = 60 + random.nextInt(61);
        this.angleRad = (float) (Math.PI * angleDeg / 180);
        this.cosAngle = (float) Math.cos(angleRad);
        this.sinAngle = (float) Math.sin(angleRad);

        this.velX = speed * cosAngle;
        this.velY = speed * sinAngle;
    }

   
	public final void update() {
        posX = startX + velX;
        posY = startY - velY;
        startX = posX;
        startY = posY;
        // Screen y grows downward, so taking 0.95 off the upward speed on each call turns the rise
        // into a fall.
        velY = (float)(velY-0.95);
        if(startY > canvas.getHeight()+GameImages.optionImage.getHeight())
        {
          
        	posX=canvas.getWidth()/2;
        	posY=canvas.getHeight()/2;
        	for (int r = 0; r < GameCanvas.rows; r++) {
                for (int c = 0; c < GameCanvas.cols; c++) {
                    // A cell is cleared only when its flag is 1 and the board's count exceeds one.
                    if (canvas.boardState.flags[r][c] == 1 && canvas.boardState.count > 1) {
                        canvas.blocks[r][c] = null;
                    }
                }
            }
        	canvas.dropAndRefill();        		
        	return;
        }    	    	       
    }
}
