package app;

/**
 * Fetches the score server's reply to a request URL.
 */
final class ScoreClient {

    public final String request(String url) {
        return ScoreSubmitForm.sendRequest(url);
    }
}
