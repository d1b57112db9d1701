/*
 * Runs score flows against the single booted MIDlet. A round quit with 9000 points leads to the
 * submit form, which is expected to refuse the name A and accept Ann into the ten-slot local
 * table. The Score screen's Today view is then checked against a local ScoreServer and against a
 * port with nothing listening. proxyTo sets JVM-wide proxy properties that are never reset, so
 * they carry over into later tests.
 */
package app;

import static app.GameHost.*;
import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import scoreserver.ScoreServer;

/** Jobs 6 and 7: the score form, the local top ten and the online tables. */
public class ScoresTest {

    @BeforeClass
    public static void start() throws Exception {
        boot();
    }

    /** Quits a round with 9000 points and answers yes to submitting. */
    private static ScoreSubmitForm gameOverForm() throws Exception {
        // The score is set while the in-game menu is open and before quitting, so the game-over
        // state sees 9000 without any play.
        GameCanvas game = startLevelOne();
        tap(230, 315);
        GameCanvas.score = 9000;
        tap(122, 160);
        assertTrue((Boolean) field(game, "gameOver"));
        tap(20, 310);
        waitFor(() -> current() instanceof ScoreSubmitForm);
        return (ScoreSubmitForm) current();
    }

    /**
     * Types into the private TextField and fires the form's private submit command through the
     * display, as the host would, then settles so the command gets handled.
     */
    private static void submit(ScoreSubmitForm form, String name) {
        ((TextField) field(form, "nameField")).setString(name);
        access().commandAction((Command) field(form, "submitCommand"), form);
        settle();
    }

    /**
     * Sends the game's HTTP requests through a loopback proxy on the given port, which is how they
     * reach ScoreServer.
     */
    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static ScoreCanvas openScores() throws Exception {
        tapMenu(MAIN_MENU_Y, 1);
        waitFor(() -> current() instanceof ScoreCanvas);
        return (ScoreCanvas) current();
    }

    /**
     * The bottom-left tap opens the score menu, and its second item at y 109 + 33 = 142 loads the
     * Today table; the helper waits for the static loading flag to clear.
     */
    private static void showToday() throws Exception {
        tap(20, 310);
        tapMenu(SUB_MENU_Y, 1);
        waitFor(() -> !ScoreCanvas.loading);
    }

    private static void backToMenu() throws Exception {
        tap(230, 315);
        waitFor(() -> current() instanceof MainCanvas);
    }

    @Test
    public void formWantsANameThenSavesToTheLocalTable() throws Exception {
        ScoreSubmitForm form = gameOverForm();
        submit(form, "A");
        waitFor(() -> current() instanceof Alert);
        assertEquals("Please enter your name", ((Alert) current()).getString());
        access().commandAction(Alert.DISMISS_COMMAND, current());
        waitFor(() -> current() == form);

        // After Ann is accepted, the table is expected to hold Ann with 9000 first and 0 in the
        // empty slots.
        submit(form, "Ann");
        waitFor(() -> current() instanceof MainCanvas);
        openScores();
        assertEquals(10, ScoreStore.scores.length);
        assertEquals("Ann", ScoreStore.names[0]);
        assertEquals(9000, ScoreStore.scores[0]);
        assertEquals(0, ScoreStore.scores[1]);
        backToMenu();

        // Saving ten scores from 9001 to 9010, all above 9000, fills the table and pushes Ann out.
        // Cy's 9000 then finds no room, so 9001 is the lowest score kept.
        for (int i = 1; i <= 10; i++) {
            menu().scoreStore.saveScore("Top" + i, 9000 + i);
        }
        submit(gameOverForm(), "Cy");
        waitFor(() -> current() instanceof MainCanvas);
        openScores();
        assertFalse(Arrays.asList(ScoreStore.names).contains("Cy"));
        assertEquals(9001, ScoreStore.scores[9]);
        backToMenu();
    }

    @Test
    public void todayTableShowsASubmittedScore() throws Exception {
        // Port 0 lets the system pick a free port, and finally stops the server even when an
        // assertion fails.
        ScoreServer server = new ScoreServer(0);
        proxyTo(server.port());
        try {
            submit(gameOverForm(), "Bob Ray");
            waitFor(() -> current() instanceof MainCanvas);
            ScoreCanvas scores = openScores();
            // Reopens Today up to 20 times until the parsed names include Bob Ray. Score and
            // country are then read at the same index, and N/A is what ScoreServer stores when a
            // submission has no countrycode.
            for (int tries = 0; tries < 20; tries++) {
                showToday();
                if (StatusParser.names.contains("Bob Ray")) {
                    break;
                }
            }
            assertEquals(1, scores.mode);
            int row = StatusParser.names.indexOf("Bob Ray");
            assertTrue(row >= 0);
            assertEquals("9000", StatusParser.scores.elementAt(row));
            assertEquals("N/A", StatusParser.countries.elementAt(row));
            backToMenu();
        } finally {
            server.stop();
        }
    }

    @Test
    public void noServerShowsNoRecordFound() throws Exception {
        // Binding a socket and closing it at once leaves a port with nothing listening, so the
        // request fails. The game is expected to show the no-record alert, stay in mode 0 and
        // return to the Score screen without the alert being dismissed.
        try (ServerSocket closed = new ServerSocket(0)) {
            proxyTo(closed.getLocalPort());
        }
        ScoreCanvas scores = openScores();
        showToday();
        waitFor(() -> current() instanceof Alert);
        assertEquals("No record found. Please try again later.", ((Alert) current()).getString());
        assertEquals(0, scores.mode);
        waitFor(() -> current() == scores);
        backToMenu();
    }
}
