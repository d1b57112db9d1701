/*
 * MIDlet entry point: the constructor shows a loading canvas, and startApp creates, configures and
 * starts the GameEngine, printing any exception instead of rethrowing it.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameEngine;

public class StartMidlet extends MIDlet 
{	
	 private LoadingCanvas loadingCanvas;
	 public Display display;
	 
	 public StartMidlet() 
	 {
		 System.gc();

		 loadingCanvas = new LoadingCanvas(this);
		 System.out.println("Welcome pageeeeeeeee="+loadingCanvas);

		 // launch front screen
		 display = Display.getDisplay( this );
		 // display must be assigned before this call, since setScreen calls setCurrent on it.
		 setScreen( loadingCanvas );      
	 }

	public void startApp() 
	{ 
		try
		{   	
			System.gc();									
				new GameEngine(this);              
				GameEngine.configure(240, 320, 2, 300);     
				GameEngine.start();             
		}
		catch(Exception e)
		{
			
	    	e.printStackTrace();
	    }
	}
		
	public void pauseApp() 
	{
    
	}
	
    public void destroyApp(boolean arg0) 
    {
    	try
		{
    		System.gc();				    		    	
    		// notifyDestroyed tells the platform the MIDlet has entered the destroyed state, and
    		// any exception here is ignored.
    		notifyDestroyed();	    		
	    }
	    catch(Exception e)
	    {
			
	    }
    }
	
    public final void setScreen( Displayable page ) {
           display.setCurrent( page );
    }
    
}
