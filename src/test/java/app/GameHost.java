package app;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Boots app.StartMidlet in MicroEmulator's headless host and drives it as a user would. */
final class GameHost {
    /** Centre of the first item of the five-item main menu, and of the option and score menus. */
    static final int MAIN_MENU_Y = 76, SUB_MENU_Y = 109, ITEM_STEP = 33;

    static StartMidlet midlet;

    static void boot() throws Exception {
        // The tests measure every tap coordinate against this 240x320 screen.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "app.StartMidlet"});
        midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
        // Returns only once the main menu shows, which comes after the loading screen.
        waitFor(() -> current() instanceof MainCanvas);
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    static MainCanvas menu() {
        return ((LoadingCanvas) field(midlet, "loadingCanvas")).mainCanvas;
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void tap(int x, int y) {
        access().pointerPressed(x, y);
        settle();
        access().pointerReleased(x, y);
        settle();
    }

    static void tapMenu(int firstY, int index) {
        // At x 120, the tap falls in the middle of the 240-pixel-wide screen.
        tap(120, firstY + index * ITEM_STEP);
    }

    /** Play, then level 1, until the board has dropped in. */
    static GameCanvas startLevelOne() throws InterruptedException {
        tapMenu(MAIN_MENU_Y, 0);
        waitFor(() -> current() instanceof LevelGridCanvas);
        tap(64, 104);
        waitFor(() -> current() instanceof GameCanvas);
        GameCanvas game = (GameCanvas) current();
        waitFor(() -> (Boolean) field(game, "started"));
        return game;
    }

    /** Lets the event thread handle what is queued and paint what that asked for. */
    static void settle() {
        // There are two rounds. The second handles what the events of the first queued in turn,
        // and repaints follow each round.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            midlet.display.callSerially(done::countDown);
            try {
                // A timeout is not reported; after five seconds the loop just goes on.
                done.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            access().serviceRepaints();
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 20 s. The check in the assert runs once more, so a late
        // success still passes.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Reads a field the game keeps private; owner is an object, or a class for a static field. */
    static Object field(Object owner, String name) {
        try {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Field.get takes a null receiver for a static field.
            return field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
