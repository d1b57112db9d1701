/*
 * Full-screen canvas that shows scrollable help text with a back image in the bottom-right corner.
 * setHelpText must run before the first paint or input, because those use the ScrollText it
 * creates. Keys and vertical drags scroll the text, and key code -7 or a tap on the back image
 * returns to the menu.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpCanvas extends Canvas
{
    
    private MainCanvas mainCanvas;
    private ScrollText helpRenderer;
    private boolean layoutValid = false;
    private int lastPointerY = 0;

    public HelpCanvas(MainCanvas mainCanvas)
    {
    	this.mainCanvas=mainCanvas;
        setFullScreenMode(true);
    }

     public final void setHelpText(String text){
    	// Text shorter than two characters is replaced by a fallback message, and a null text
    	// throws.
    	if(text.length()>1)
    	{
    		// The text area's height leaves out the height of the back image.
    		helpRenderer = new ScrollText(text, getWidth(), getHeight()
                  - GameImages.backImage.getHeight());
    	}
    	else{
    		helpRenderer = new ScrollText("No Help file found", getWidth(), getHeight()
                    - GameImages.backImage.getHeight());
    	}
    }
  
     
     public final void paint(Graphics g)
     {
         g.setFont(UiText.plainFont);
         g.setColor(0);
         g.fillRect(0, 0, getWidth(), getHeight());
         helpRenderer.render(g);
		
		 g.setColor(255, 255, 255);
         g.setFont(UiText.boldFont);
         g.setClip(0, 0, getWidth(), getHeight());

         // The back button
         Image img = GameImages.backImage;
         
         if (img != null) 
         {
 			g.drawImage(img, getWidth(), getHeight(),Graphics.BOTTOM | Graphics.RIGHT);
 			g.setFont(UiText.plainFont);
 		}

     }


     protected final void sizeChanged(int w, int h)
     {
    	 layoutValid = false;
     }

     protected final void pointerPressed(int x, int y)
     {
    	 lastPointerY = y;
         repaint();
     }

     protected final void pointerReleased(int x, int y)
     {
    	 // The hit area is the back image's bounds, widened 10 pixels to the left, and a release
    	 // inside it acts like key -7.
    	 if (x>getWidth()-(10+GameImages.backImage.getWidth()) && x<getWidth() && y> getHeight()-GameImages.backImage.getHeight() 
    			 && y<getHeight() ){
 			keyPressed(-7);
    	 }
    	 repaint();
     }

     protected final void pointerDragged(int x, int y)
     {
         // lastPointerY is set only on press, so each drag step compares with the press point:
         // below it sends -2, above it sends -1.
         if(y > lastPointerY)
         {
    		 helpRenderer.onKeyEvent(-2);
         } else
         if(y < lastPointerY)
         {
    		 helpRenderer.onKeyEvent(-1);
         }
         repaint();
     }

     public final void keyPressed(int keyCode)
     {
    	 helpRenderer.onKeyEvent(keyCode);
    	 if(keyCode==-7){
	 		mainCanvas.returnToMenu();
	 	}
    	 repaint();

     }

}
