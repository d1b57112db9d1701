/*
 * Timer task that asks the loading canvas for a repaint on each tick.
 */
package app;

import java.util.TimerTask;

final class LoadingRepaintTask extends TimerTask {
   private LoadingCanvas canvas;

   public LoadingRepaintTask(LoadingCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      this.canvas.repaintCanvas();
   }
}
