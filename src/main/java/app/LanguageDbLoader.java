/*
 * Runnable that, when run, creates a Localizer from the owner's game, logs a start marker, then
 * constructs UiText.
 */
package app;

final class LanguageDbLoader implements Runnable {
    private LoadingCanvas owner;

    LanguageDbLoader(final LoadingCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        new unnamed.Localizer(this.owner.game);
        System.out.println("START LANGUAGEDB");
        new UiText();
    }
}
