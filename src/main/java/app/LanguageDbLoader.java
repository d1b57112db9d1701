package app;

final class LanguageDbLoader implements Runnable {
    private LoadingCanvas owner;

    LanguageDbLoader(final LoadingCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        final unnamed.Localizer lngLoader = new unnamed.Localizer(this.owner.game);
        System.out.println("START LANGUAGEDB");
        final UiText t = new UiText();
    }
}
