/*
 * Boots the game once, and every test shares that one running MIDlet. The tests check the
 * main-menu labels, the Option submenu's About and Help screens with drag scrolling, and that More
 * Apps passes a store link to the host. Each test ends with the main menu current, so the next
 * test can tap from it.
 */
package app;

import static app.GameHost.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

/** Jobs 1, 8 and 9: the start, Option (About, Help) and More Apps. */
public class MenuTest {

    @BeforeClass
    public static void start() throws Exception {
        boot();
    }

    @Test
    public void startShowsTheMainMenuFromTheLanguageFile() {
        assertTrue(current() instanceof MainCanvas);
        assertEquals(Arrays.asList("Play", "Score", "More Apps", "Option", "Exit"),
                Arrays.asList((String[]) field(menu().menu, "items")));
    }

    @Test
    public void aboutAndHelpScrollAndGoBack() throws Exception {
        // Option is the fourth item; it is expected to replace the items of the same menu object
        // with the three-item submenu rather than open a new screen.
        tapMenu(MAIN_MENU_Y, 3);
        assertEquals(Arrays.asList("Language", "About", "Help"), Arrays.asList((String[]) field(menu().menu, "items")));
        tapMenu(SUB_MENU_Y, 1);
        waitFor(() -> current() instanceof HelpCanvas);
        assertTrue(text().contains("Fruitito"));

        tap(230, 315);
        waitFor(() -> current() instanceof MainCanvas);
        tapMenu(MAIN_MENU_Y, 3);
        tapMenu(SUB_MENU_Y, 2);
        waitFor(() -> current() instanceof HelpCanvas);
        assertTrue(text().contains("Tap a group of two or more"));

        // A 60 px downward drag from y 100 to y 160 is expected to leave the static scroll offset
        // at 25, and a drag back up to y 40 returns it to 0.
        access().pointerPressed(120, 100);
        access().pointerDragged(120, 160);
        settle();
        assertEquals(25, ScrollText.scrollOffset);
        access().pointerDragged(120, 40);
        settle();
        assertEquals(0, ScrollText.scrollOffset);

        tap(230, 315);
        waitFor(() -> current() instanceof MainCanvas);
        assertEquals("Play", ((String[]) field(menu().menu, "items"))[0]);
    }

    private static String text() {
        // Joins the current Help screen's wrapped lines with spaces, so a phrase broken over two
        // lines at a space can still be found.
        Object scroll = field(current(), "helpRenderer");
        return String.join(" ", (String[]) field(scroll, "lines"));
    }

    @Test
    public void moreAppsHandsTheStoreUrlToTheHost() throws Exception {
        List<String> messages = new ArrayList<>();
        // Collects the text of every message the host shows; a message carrying the store URL is
        // expected while the main menu stays current.
        Message.addListener((level, title, text, error) -> messages.add(text));
        tapMenu(MAIN_MENU_Y, 2);
        waitFor(() -> messages.stream().anyMatch(m -> m.contains("http://www.examplegames.example/wap/index.aspx?Appid=316&Cid=10000")));
        assertSame(menu(), current());
    }
}
