package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

final class RepaintTask extends TimerTask
{
    private MainCanvas canvas;

    public RepaintTask(MainCanvas GameTimer)
    {
        canvas = GameTimer;
    }

    public final void run()
    {
        canvas.tick();
        ((Canvas) canvas).repaint();
    }

}
