package app;

import java.util.TimerTask;

final class UpdateTask extends TimerTask
    {

        private GameCanvas engine;
       

        public UpdateTask(GameCanvas canvas, GameCanvas canvas2)
        {
            engine = canvas2;
        }

        public final void run()
        {
		    engine.refreshAds();
          
            engine.tick();
            
        }

   }
