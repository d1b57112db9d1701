/*
 * Checks that tapping Exit, the fifth main-menu item at y 76 + 4 × 33 = 208, destroys the MIDlet
 * so the bridge drops its context and stops reporting it as current.
 */
package app;

import static app.GameHost.*;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 10: Exit ends the MIDlet and the host takes over. */
public class ExitTest {

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        boot();
        access().pointerPressed(120, MAIN_MENU_Y + 4 * ITEM_STEP);
        settle();
        access().pointerReleased(120, MAIN_MENU_Y + 4 * ITEM_STEP);
        waitFor(() -> MIDletBridge.getMIDletContext(midlet) == null);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
