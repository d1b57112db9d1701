/*
 * Boots fresh and opens Play, expecting only level 1 of 27 to be unlocked, a tap on a locked tile
 * to change nothing, and the arrows at the side edges to page the grid.
 */
package app;

import static app.GameHost.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 2: the level grid on a fresh start. */
public class LevelSelectionTest {

    @Test
    public void onlyLevelOneOpensAndArrowsTurnThePages() throws Exception {
        boot();
        tapMenu(MAIN_MENU_Y, 0);
        waitFor(() -> current() instanceof LevelGridCanvas);
        LevelGridCanvas grid = (LevelGridCanvas) current();
        assertTrue(SettingStore.unlocked[0]);
        for (int level = 2; level <= 27; level++) {
            assertFalse(SettingStore.unlocked[level - 1]);
        }

        // Tiles are 56 px apart, so x 120 is the second tile; staying on the grid with no blocks
        // built shows the tap was ignored.
        tap(64 + 56, 104); // level 2, locked
        assertSame(grid, current());
        assertNull(grid.gameCanvas.blocks);

        tap(230, 160);
        assertEquals(2, field(grid, "currentPage"));
        tap(230, 160);
        tap(230, 160);
        // From page 2, two more right taps still end on page 3, so paging is expected to stop
        // there rather than wrap.
        assertEquals(3, field(grid, "currentPage"));
        tap(10, 160);
        assertEquals(2, field(grid, "currentPage"));

        tap(230, 315);
        waitFor(() -> current() instanceof MainCanvas);
        tapMenu(MAIN_MENU_Y, 0);
        waitFor(() -> current() == grid);
        // Leaving to the main menu and reopening Play is expected to bring the grid back to page
        // 1.
        assertEquals(1, field(grid, "currentPage"));
        tap(64, 104);
        waitFor(() -> current() == grid.gameCanvas);
        assertEquals(1, field(GameCanvas.class, "level"));
    }
}
