/*
 * Timer task that advances the main canvas one tick and then requests a repaint.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
    private MainCanvas canvas;

    public RepaintTask(MainCanvas canvas)
    {
        this.canvas = canvas;
    }

    public final void run()
    {
        canvas.tick();
        canvas.repaint();
    }

}
