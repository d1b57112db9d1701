package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK (top and bottom banners, ad requests). It is not
 * rebuilt: it shows no ad, takes no room on screen and has nothing to scroll,
 * so the game's screens run as they would with no ad loaded.
 */
public final class GameEngine {
    public static boolean upHeld = false;
    public static boolean downHeld = false;
    public static boolean leftHeld = false;
    public static boolean rightHeld = false;

    public GameEngine(MIDlet midlet) {
    }

    public static void configure(int width, int height, int mode, int interval) {
    }

    public static void start() {
    }

    public static void requestAds() {
    }

    public static void setViewport(int width, int height, int top, int bottom) {
    }

    public static void layout(int width, int height, int top, int bottom) {
    }

    public static void setAccentColor(int color) {
    }

    public static void setColor(int color) {
    }

    public static void drawBackground(Graphics g) {
    }

    public static void drawForeground(Graphics g) {
    }

    public static void drawLeft(Graphics g) {
    }

    public static void drawRight(Graphics g) {
    }

    public static int getTopHeight() {
        return 0;
    }

    public static int getBottomHeight() {
        return 0;
    }

    public static int getPanelHeight() {
        return 0;
    }

    public static int getButtonHeight() {
        return 0;
    }

    public static boolean canScrollUp() {
        return false;
    }

    public static boolean canScrollDown() {
        return false;
    }

    public static boolean canLeft() {
        return false;
    }

    public static boolean canRight() {
        return false;
    }

    public static void setUpPressed(boolean pressed) {
        upHeld = pressed;
    }

    public static void setDownPressed(boolean pressed) {
        downHeld = pressed;
    }

    public static void setLeftActive(boolean active) {
        leftHeld = active;
    }

    public static void setRightActive(boolean active) {
        rightHeld = active;
    }

    public static void releaseUp() {
    }

    public static void releaseDown() {
    }

    public static void releaseLeft() {
    }

    public static void releaseRight() {
    }
}
