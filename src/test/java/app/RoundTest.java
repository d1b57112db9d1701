/*
 * Plays level 1 in the single MIDlet booted for the class. It checks that tapping a lone piece
 * does nothing, that a larger group scores 50 per piece and the board refills, that running out of
 * time retries the level, that reaching the target unlocks the next level, and that the in-game
 * menu works. Each test quits to the main menu so the next can call startLevelOne, and all tests
 * share the static score and level fields.
 */
package app;

import static app.GameHost.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 3 to 5: a round, its end, and the in-game menu. */
public class RoundTest {

    @BeforeClass
    public static void start() throws Exception {
        boot();
    }

    /**
     * Taps at 14 px right of and below the piece's startX and startY, so the touch lands inside
     * the piece.
     */
    private static void tapPiece(GameCanvas game, int row, int col) {
        tap(game.blocks[row][col].startX + 14, game.blocks[row][col].startY + 14);
    }

    /**
     * Flood fill over the four orthogonal neighbours. It counts the cells of the given kind that
     * connect to (row, col) and marks each cell in seen so that no cell counts twice; cells that
     * are out of range, already seen or of another kind add 0. Example: a kind-3 piece whose only
     * kind-3 neighbour is on its right gives 1 + 1 + 0 = 2.
     */
    private static int group(GameCanvas game, boolean[][] seen, int row, int col, int kind) {
        if (row < 0 || col < 0 || row >= GameCanvas.rows || col >= GameCanvas.cols || seen[row][col]
                || game.blocks[row][col].kind != kind) {
            return 0;
        }
        seen[row][col] = true;
        return 1 + group(game, seen, row - 1, col, kind) + group(game, seen, row + 1, col, kind)
                + group(game, seen, row, col - 1, kind) + group(game, seen, row, col + 1, kind);
    }

    /**
     * Size of the group holding the piece at (row, col), with a new seen grid for each call.
     */
    private static int groupAt(GameCanvas game, int row, int col) {
        return group(game, new boolean[GameCanvas.rows][GameCanvas.cols], row, col, game.blocks[row][col].kind);
    }

    /**
     * Opens the in-game menu at the bottom-right corner, taps its quit entry at x 122 and waits
     * for the main menu.
     */
    private static void quitFromMenu() throws Exception {
        tap(230, 315);
        tap(122, 160);
        waitFor(() -> current() instanceof MainCanvas);
    }

    @Test
    public void tappingAGroupScoresItAndTheBoardRefills() throws Exception {
        GameCanvas game = startLevelOne();
        // Scans every cell. The last group of size 1 found becomes the lone piece, and the first
        // cell that reaches the largest group size is kept along with that size.
        int loneRow = -1, loneCol = -1, groupRow = -1, groupCol = -1, size = 0;
        for (int row = 0; row < GameCanvas.rows; row++) {
            for (int col = 0; col < GameCanvas.cols; col++) {
                int n = groupAt(game, row, col);
                if (n == 1) {
                    loneRow = row;
                    loneCol = col;
                } else if (n > size) {
                    groupRow = row;
                    groupCol = col;
                    size = n;
                }
            }
        }
        assertTrue(loneRow >= 0);
        tapPiece(game, loneRow, loneCol);
        assertEquals(0, GameCanvas.score);
        assertFalse(GameCanvas.animating);

        tapPiece(game, groupRow, groupCol);
        // Each popped piece is expected to add 50, so a group of 4 gives 200.
        assertEquals(size * 50, GameCanvas.score);
        // Each of twenty new Bubbles is built with 100 and 200 and updated once. After the update,
        // its posY must be below 200 and its posX must stay within 2.6 of 100.
        for (int i = 0; i < 20; i++) {
            Bubble popped = new Bubble(game, 0, 100, 200);
            popped.update();
            assertTrue(popped.posY < 200 && Math.abs(popped.posX - 100) < 2.6f);
        }
        // No cell may be null once the animation ends, which shows that the popped pieces were
        // replaced.
        waitFor(() -> !GameCanvas.animating);
        for (int row = 0; row < GameCanvas.rows; row++) {
            for (int col = 0; col < GameCanvas.cols; col++) {
                assertNotNull(game.blocks[row][col]);
            }
        }
        quitFromMenu();
    }

    private static void runOutOfTime(GameCanvas game) throws Exception {
        // Calls tick 2000 times on the test thread instead of waiting for the timer, then waits
        // for the private timeUp flag.
        for (int tick = 0; tick < 2000; tick++) {
            game.tick();
        }
        waitFor(() -> (Boolean) field(game, "timeUp"));
    }

    @Test
    public void timeUpRetriesAndTargetOpensTheNextLevel() throws Exception {
        GameCanvas game = startLevelOne();
        // With 7500 points at time-up, the bottom-left tap is expected to retry with 500 left. A
        // second time-up and retry should leave 0 points and stay on level 1.
        GameCanvas.score = 7500;
        runOutOfTime(game);
        tap(20, 310);
        assertEquals(500, GameCanvas.score);
        assertFalse((Boolean) field(game, "timeUp"));
        waitFor(() -> (Boolean) field(game, "started"));
        runOutOfTime(game);
        tap(20, 310);
        assertEquals(0, GameCanvas.score);
        assertEquals(1, field(GameCanvas.class, "level"));

        waitFor(() -> (Boolean) field(game, "started"));
        // Setting the score to the private targetScore reaches the target without play, and the
        // same tap then moves on to level 2. Clearing unlocked[1] and reloading settings checks
        // that the unlock was stored, not only set in memory.
        GameCanvas.score = (Integer) field(game, "targetScore");
        waitFor(() -> (Boolean) field(game, "targetReached"));
        tap(20, 310);
        assertEquals(2, field(GameCanvas.class, "level"));
        SettingStore.unlocked[1] = false;
        new SettingStore(menu()).loadSettings();
        assertTrue(SettingStore.unlocked[1]);
        waitFor(() -> (Boolean) field(game, "started"));
        quitFromMenu();
    }

    @Test
    public void inGameMenuResumesTogglesSoundAndQuits() throws Exception {
        // Inside the menu opened at the bottom-right corner, x 42 resumes the game, x 82 toggles
        // sound and closes the menu, and x 122 quits.
        GameCanvas game = startLevelOne();
        tap(230, 315);
        assertTrue((Boolean) field(game, "menu"));
        tap(42, 160);
        assertFalse((Boolean) field(game, "menu"));

        // Restoring the old sound value in memory and then reloading it checks that the toggle was
        // stored. The stored value stays flipped after this test.
        boolean sound = SettingsStore.enabled;
        tap(230, 315);
        tap(82, 160);
        assertEquals(!sound, SettingsStore.enabled);
        assertFalse((Boolean) field(game, "menu"));
        SettingsStore.enabled = sound;
        new SettingsStore(game).loadSetting();
        assertEquals(!sound, SettingsStore.enabled);

        quitFromMenu();
        assertSame(menu(), current());
    }
}
