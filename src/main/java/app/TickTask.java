/*
 * Timer task that, on every run, tells the canvas it was given to advance one tick.
 */
package app;

import java.util.TimerTask;

final class TickTask extends TimerTask
    {

        private ScoreCanvas canvas;

        public TickTask(ScoreCanvas canvas)
        {
            this.canvas = canvas;
        }

        public final void run()
        {
            canvas.advanceTick();
        }

   }
