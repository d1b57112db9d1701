/*
 * Runnable that, when run, calls ScoreCanvas.fetchScores with the canvas and URL captured at
 * construction.
 */
package app;

final class DeferredCall implements Runnable
    {

        private ScoreCanvas owner;
        private final String url;

        DeferredCall(ScoreCanvas canvas, final String url)
        {
            owner = canvas;
            this.url = url;
        }

        public final void run()
        {
            ScoreCanvas.fetchScores(owner, url);
        }

}
