package unnamed;

import app.LoadingCanvas;

/**
 * Puts the game board on screen once the loading screen has finished.
 */
public final class GameLoop {
    private LoadingCanvas canvas;

    public GameLoop(LoadingCanvas canvas) {
        this.canvas = canvas;
    }

    public final void showGame() {
        // Throws NullPointerException if any canvas in this chain is still null.
        canvas.midlet.setScreen(canvas.mainCanvas.levelGridCanvas.gameCanvas);
    }
}
