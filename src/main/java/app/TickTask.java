package app;

import java.util.TimerTask;

final class TickTask extends TimerTask
    {

        private ScoreCanvas canvas;

        public TickTask(ScoreCanvas canvas, ScoreCanvas canvas2)
        {
            this.canvas = canvas2;
        }

        public final void run()
        {
            canvas.advanceTick();
        }

   }
