package app;

import java.util.TimerTask;

final class RepaintTask2 extends TimerTask {
   private LoadingCanvas canvas;

   public RepaintTask2(LoadingCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      this.canvas.repaintCanvas();
   }
}
