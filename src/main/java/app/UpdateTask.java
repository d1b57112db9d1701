/*
 * Timer task that, on each run, refreshes the game canvas's ads and then advances it one tick.
 */
package app;

import java.util.TimerTask;

final class UpdateTask extends TimerTask
    {

        private GameCanvas engine;
       

        public UpdateTask(GameCanvas canvas)
        {
            engine = canvas;
        }

        public final void run()
        {
		    engine.refreshAds();
          
            engine.tick();
            
        }

   }
