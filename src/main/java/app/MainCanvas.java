/*
 * Full-screen menu canvas that switches between a main menu and an info submenu, dispatching the
 * chosen item to the game, score, help or exit screens. A press near the top or bottom strip sets
 * a GameEngine scroll flag. A release either ends that scroll or runs the item the menu marks as
 * selected. While shown, a Timer drives tick, which repaints and sometimes asks GameEngine for
 * ads; hideNotify and showNotify stop and restart that timer.
 */
package app;

import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.GameEngine;

public final class MainCanvas extends Canvas {

	public LoadingCanvas loadingCanvas; 
	public MenuList menu;
	private HelpCanvas helpCanvas;       
	public LevelGridCanvas levelGridCanvas;       
    public ScoreStore scoreStore;	       
    private ScoreCanvas scoreCanvas;
	public SettingStore settingStore;    	      
    public static boolean finished = false;
    private static boolean initialized = false;
    
    /**
     * True while the info submenu is shown; it changes the paint layout, the pointer strips and
     * how handleCommand reads an index.
     */
    private boolean showingInfo=false;
    
    private Timer timer;
    private int tickCount = 0;
    
    
	
	public MainCanvas(LoadingCanvas loadingCanvas) {
		this.loadingCanvas = loadingCanvas;
		this.setFullScreenMode(true);
		
		menu = new MenuList();
		helpCanvas = new HelpCanvas(this);		
		settingStore=new SettingStore(this);
		scoreStore = new ScoreStore(this);				
		scoreCanvas = new ScoreCanvas(this);		        
        levelGridCanvas = new LevelGridCanvas(this);
               	                             	        	        
	}

	/**
	 * Rebuilds the main menu, leaves info mode, halts the game canvas timer and brings this canvas
	 * back, so it works from any screen.
	 */
	public final void returnToMenu() {
		System.out.println("********************");
		menu.setup(
		        "Fruitito",
		        UiText.mainMenuItems,
		        0,
		        getWidth(),
		        0,
		        getHeight());
		showingInfo = false;
        finished = false;
        
        levelGridCanvas.gameCanvas.stopTimer();
        
		loadingCanvas.midlet.setScreen(this);
	}

	protected final void paint(Graphics g) {

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(GameImages.background, (getWidth()/2), (getHeight()/2), Graphics.VCENTER | Graphics.HCENTER);		
		menu.render(g);
		
		if(showingInfo){
			
			g.setClip(0, 0, getWidth(), getHeight());			
			// In info mode the GameEngine viewport ends above the back image, which is then drawn
			// at the bottom-right corner where pointerReleased tests for it.
			GameEngine.setViewport(getWidth(), getHeight(), 2, getHeight()-GameImages.backImage.getHeight());
			GameEngine.setAccentColor(0xff6623);
			GameEngine.drawBackground(g);
			GameEngine.drawForeground(g);		
			g.drawImage(GameImages.backImage, getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
		}
		else{ 
			
			g.setClip(0, 0, getWidth(), getHeight());			
			GameEngine.setViewport(getWidth(), getHeight(), 2, getHeight()-2);
			GameEngine.setAccentColor(0xff6623);
			GameEngine.drawBackground(g);
			GameEngine.drawForeground(g);			
		}
	}

	protected final void sizeChanged(int w, int h) {
		initialized = false;
		
		
	}

	/**
	 * The same index means different things depending on showingInfo; in the main menu 0 plays, 1
	 * shows scores, 2 opens a web page, 3 enters info mode and 4 exits.
	 */
	private void handleCommand(int index) {
		if (showingInfo) {
			// Clears info mode and reloads scores but sets no new screen, so the current display
			// stays until it repaints.
			if (index == 0) {
				finished = true;
				showingInfo = false;

				scoreStore.loadScores();				
			}
			else if(index == 1)
			{
				showingInfo = false;			
				// The scroll position is reset so the help canvas opens at the top of its new
				// text.
				ScrollText.thumbTop = 0;
				ScrollText.scrollOffset = 0;				
				helpCanvas.setHelpText(
						" >     Fruitito >     Licence Version 2.0.0 >     Powered by Example Games Pvt. Ltd. >      >     Email: info@examplegames.example >     Support: support@examplegames.example >     Sales: sales@examplegames.example >      >     All Rights Reserved >     www.examplegames.example >      >      >     "
					);
				loadingCanvas.midlet.setScreen(helpCanvas);
			}
			else if (index == 2) {
				showingInfo = false;
				ScrollText.thumbTop = 0;
				ScrollText.scrollOffset = 0;
				helpCanvas.setHelpText(UiText.helpText);
				loadingCanvas.midlet.setScreen(helpCanvas);
			}
		}
		else
		{
			if (index == 0)
			{
				// Before showing the level grid, the score timer is halted and the settings are
				// reloaded.
				scoreCanvas.stopTimer();
				settingStore.loadSettings();
				loadingCanvas.midlet.setScreen(levelGridCanvas);
				
			}
			else if (index == 1)
			{
				// The game timer is stopped and the score timer started, so only one of them runs
				// while scores are shown.
				scoreStore.loadScores();
				levelGridCanvas.gameCanvas.stopTimer();
				scoreCanvas.startTimer();
				ScoreCanvas.loading = false;
				scoreCanvas.mode=0;
				loadingCanvas.midlet.setScreen(scoreCanvas);
				
			}
			else if (index == 2)
			{
				
				 try {
						String appURL ="http://www.examplegames.example/wap/index.aspx?Appid=316&Cid=10000"; 
						StartMidlet startMidlet = loadingCanvas.midlet;
						try { 
							System.out.println(appURL);
							// The app is destroyed only when platformRequest returns true; any
							// failure shows a two-second alert instead.
							boolean success = startMidlet.platformRequest(appURL);
							if (success)
								 startMidlet.destroyApp(true);
						} 
						catch (ConnectionNotFoundException e)
						{ 
							Alert alert = new Alert("Error Found");
								  
								 alert.setString("Please check your GPRS connection settings...");    
								 alert.setTimeout(2000); 
								 startMidlet.setScreen(alert);			
						}catch (SecurityException e) {
							  { 
							   Alert alert = new Alert("Error Found");
							   alert.setString("Please check your GPRS connection settings...");    
							   alert.setTimeout(2000); 
							   startMidlet.setScreen(alert); 
							  } 
							 }	catch(Exception t){
								 Alert alert = new Alert("Error Found");
									  
								 alert.setString("Please check your GPRS connection settings...");    
								 alert.setTimeout(2000); 
								 startMidlet.setScreen(alert);	
							 } 
					}catch (Exception me) {
						me.printStackTrace();
					}
					
					
			}
			else if (index == 3) {
				// Entering info mode swaps the menu items in place and shows this same canvas
				// again.
				showingInfo = true;
				menu.setup(
						"Fruitito",
						UiText.optionMenuItems,
						0,
						getWidth(),
						0,
						getHeight());

				loadingCanvas.midlet.setScreen(this);
			}
			else if (index ==4)
			{
				loadingCanvas.midlet.destroyApp(true);
				
			}
		} 
	}

	protected final void pointerPressed(int x, int y) {		
		menu.setPointer(x, y);
		if (showingInfo) { 
			// The top strip runs from just below 0 to topHeight+2, exclusive; scrolling up is
			// flagged only if GameEngine allows it.
			if((y>0 && y<GameEngine.getTopHeight() +2)){							  								
				if(GameEngine.canScrollUp()){					 				
					GameEngine.setUpPressed(true);	
					GameEngine.setDownPressed(false);
				}
			}			
			else
			{				
				// In info mode the bottom strip sits above the back image; with height 320, back
				// image 30 and bottom height 20, it covers y between 270 and 290, exclusive.
				if((y>getHeight()-(GameEngine.getBottomHeight()+GameImages.backImage.getHeight()) && y<getHeight()- GameImages.backImage.getHeight())){										
					if(GameEngine.canScrollDown()){						 						
						GameEngine.setDownPressed(true);	
						GameEngine.setUpPressed(false);
					}
				}
				else
				{
					GameEngine.setDownPressed(false);
					GameEngine.setUpPressed(false);  
				}
			}			
		}
		else
		{ 
			if((y>0 && y<GameEngine.getTopHeight() +2)){							  				
				if(GameEngine.canScrollUp()){					 				
					GameEngine.setUpPressed(true);	
					GameEngine.setDownPressed(false);
				}
			}			
			else 
			{
				if((y>getHeight()-GameEngine.getBottomHeight() && y<getHeight())){					
					if(GameEngine.canScrollDown()){						 						
						GameEngine.setDownPressed(true);	
						GameEngine.setUpPressed(false);
					}
				}
				else
				{
					// A press outside both strips clears both scroll flags.
					GameEngine.setDownPressed(false);
					GameEngine.setUpPressed(false);  
				}
			}
		}
		repaint();					
	}

	protected final void pointerReleased(int x, int y) {		
		if (showingInfo) {
			// A release inside the back image's corner rectangle returns to the main menu before
			// any scroll or menu handling.
			if( (x>getWidth() - GameImages.backImage.getWidth() && x<getWidth()) && (y>getHeight() - GameImages.backImage.getHeight() && y<getHeight()) )
			{				
				returnToMenu();
			}
			else
			{
				// A held scroll is released first; only when neither direction is held does the
				// release count as choosing a menu item.
				if (GameEngine.upHeld ) {
					GameEngine.releaseUp();
					GameEngine.setUpPressed(false);
				} else if (GameEngine.downHeld){
					GameEngine.releaseDown();
					GameEngine.setDownPressed(false);
				}  
				else    
				{
					handleCommand(menu.selectedIndex);
				}
			}
		}
		else
		{
			if (GameEngine.upHeld ) {
				GameEngine.releaseUp();
				GameEngine.setUpPressed(false);
			} else if (GameEngine.downHeld){
				GameEngine.releaseDown();
				GameEngine.setDownPressed(false);
			}  
			else  
			{
				handleCommand(menu.selectedIndex);
			} 
		}
		// Both scroll flags are cleared after every release, whichever branch ran.
		GameEngine.setDownPressed(false);
		GameEngine.setUpPressed(false);
		repaint();
	}
	
	/**
	 * The timer is cancelled and nulled so showNotify can start a fresh one the next time the
	 * canvas is shown.
	 */
	protected final void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.hideNotify();
    }
	
	/**
     * Starts the periodic timer while the canvas is shown.
     */
    protected final void showNotify() {
        if (timer == null) {
            timer = new Timer();
            // After a half-second delay, RepaintTask runs once per second for this canvas.
            timer.schedule(new RepaintTask(this), 500, 1000);
        }
        super.showNotify();
    }
    
  
    /**
    * Method to be called by the periodic processing task. 
    */
    public final void tick() {
   
		tickCount++;
		// Ads are requested on every 30th tick, first at tick 30, then 60, and so on; the tick >
		// 20 test never excludes a multiple of 30.
		if (tickCount > 20 && tickCount%30 == 0) {
			System.out.println("---In Mainmenu Requesting for updated Ads----");
			GameEngine.requestAds();
		}      
    	repaint();
    }
    
}
