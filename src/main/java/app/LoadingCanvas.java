/*
 * Shows a logo and a four-segment progress bar while the game loads, then hands control to the
 * menu or the game. The constructor loads the shared images, builds the game and menu objects,
 * starts a timer that repaints once a second after 100 ms, and starts a language-data thread; each
 * paint advances the bar, and once the static loadComplete flag is set it stops the timer and
 * switches screens according to gameStarted.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameLoop;

public final class LoadingCanvas extends Canvas {
   public StartMidlet midlet;
   public MainCanvas mainCanvas;
   private Image logo;
   public GameLoop game;
   private Timer timer;
   private int progress = 0;
   public static boolean gameStarted = false;
   public static boolean loadComplete = false;
   private int barSegments = 4;
   private boolean sized = false;

   public LoadingCanvas(StartMidlet midlet) {
      this.midlet = midlet;
      this.setFullScreenMode(true);
      new GameImages();

      try {
         this.logo = Image.createImage("/logo.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.game = new GameLoop(this);
      this.mainCanvas = new MainCanvas(this);
      if (this.timer == null) {
         this.timer = new Timer();
         this.timer.schedule(new LoadingRepaintTask(this), 100L, 1000L);
      }

      try {
         Thread loader = new Thread(new LanguageDbLoader(this));
         loader.start();
      } catch (Exception e) {
         System.out.println((new StringBuffer("tInitLangData: Exception Found = ")).append(e).toString());
      }

   }

   public final void paint(Graphics g) {
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      // Progress 0 to 3 only shows the logo; the anchor 3 is HCENTER plus VCENTER, centring it on
      // the screen.
      if (this.progress >= 0 && this.progress < this.barSegments) {
         g.drawImage(this.logo, this.getWidth() / 2, this.getHeight() / 2, 3);
      } else if (loadComplete) {
         if (this.timer != null) {
            // Nulling the timer as well as cancelling it means no further timed repaints arrive
            // after the hand-off.
            this.timer.cancel();
            this.timer = null;
         }

         if (!gameStarted) {
            this.mainCanvas.returnToMenu();
         } else {
            this.game.showGame();
         }
      } else {
         // hold the bar at full until loading finishes
         --this.progress;
         g.drawImage(this.logo, this.getWidth() / 2, this.getHeight() / 2, 3);
      }

      int right = this.getWidth() - 20;
      int barWidth = right - 20;
      // On a 240-pixel-wide screen barWidth is 200 and each segment 50; the fill uses progress
      // before the increment, so the first paint fills nothing and the fourth fills 150.
      int segmentWidth = barWidth / this.barSegments;
      g.setColor(3182791);
      g.drawRect(20, this.getHeight() - 20, barWidth, 15);
      g.setColor(13408512);
      g.fillRect(21, this.getHeight() - 19, segmentWidth * this.progress, 14);
      ++this.progress;
   }

   protected final void sizeChanged(int width, int height) {
      this.sized = false;
   }

   public final void keyPressed(int keyCode) {
   }

   /**
    * Called by LoadingRepaintTask on the timer thread; repaint only queues a request, and paint
    * runs later.
    */
   public final void repaintCanvas() {
      this.repaint();
   }
}
