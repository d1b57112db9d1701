package app;

final class DeferredCall implements Runnable
    {

        private ScoreCanvas owner;
        private final String response;

        DeferredCall(ScoreCanvas canvas, final String response)
        {
            owner = canvas;
            this.response = response;
        }

        public final void run()
        {
            ScoreCanvas.handleResponse(owner, response);
        }

}
