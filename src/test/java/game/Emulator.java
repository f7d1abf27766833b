package game;

import static org.junit.Assert.fail;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MainMIDlet in MicroEmulator's headless launcher, once for each test JVM, and
 * drives it with key codes as a player would.
 */
final class Emulator {
    /**
     * Polled on the test thread every 20 ms; it must not block.
     */
    interface Condition {
        boolean holds();
    }

    static void launch() {
        // The system class loader lets the tests read the same MainMIDlet statics the game uses;
        // memory RMS keeps records out of the disk.
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240",
                "320", "game.MainMIDlet" });
        // The canvas is shown by a queued event; pausing before it runs would queue a second show
        // that hides the canvas again.
        waitFor(() -> MainMIDlet.canvas != null && MainMIDlet.canvas.getScreen() instanceof MainCanvas
                && MainMIDlet.canvas.isShown());
    }

    /** Launches with sound off and goes through the splash and the title to the main menu. */
    static TitleScreen launchToMenu() {
        launch();
        // Key -7 answers the sound question with off.
        key(-7);
        // Either outcome can come first, depending on when the splash takes the display.
        waitFor(() -> MainMIDlet.canvas.getScreen() instanceof TitleScreen || zlib.ui.GameCanvas.paused);
        // The splash hides the game canvas, which comes back on its pause screen.
        waitFor(() -> SplashCanvas.isExitRequested());
        key(53);
        waitFor(() -> MainMIDlet.canvas.getScreen() instanceof TitleScreen);
        key(53);
        waitFor(() -> TitleScreen.getScreenMode() == 2);
        return (TitleScreen) MainMIDlet.canvas.getScreen();
    }

    /** From the main menu: a new game, the first class on offer, and the tutorial stage in play. */
    static StageScreen newGameStage() {
        launchToMenu();
        keys(53);
        inState(20);
        keys(53, 53);
        return inStage();
    }

    /** From the main menu, as a player with a saved warrior: "continue game" to the map. */
    static GameScreen toMap() {
        launchToMenu();
        // Set before "continue" so the warrior's save is the one loaded.
        MainMIDlet.currentPlayerType = 2;
        keys(-1, 53);
        return inState(22);
    }

    /** Waits for GameScreen to show the given page, and returns it. */
    static GameScreen inState(int state) {
        waitFor(() -> MainMIDlet.canvas.getScreen() instanceof GameScreen
                && GameScreen.getState((GameScreen) MainMIDlet.canvas.getScreen()) == state);
        return (GameScreen) MainMIDlet.canvas.getScreen();
    }

    /** Closes the message box that is showing, page by page. */
    static void closeMessage() {
        // A message of several pages takes one press each.
        pressUntil(-6, () -> MessageBox.instance.mode != 1);
    }

    /** Waits for the stage screen to be in play, and returns it. */
    static StageScreen inStage() {
        waitFor(() -> MainMIDlet.canvas.getScreen() instanceof StageScreen
                && ((StageScreen) MainMIDlet.canvas.getScreen()).state == 1);
        return (StageScreen) MainMIDlet.canvas.getScreen();
    }

    /** Presses and releases a key, held for a few frames so the game loop sees it. */
    static void key(int code) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(code);
        // The hold spans frames so press and release are not seen in one tick.
        sleep(120);
        display.keyReleased(code);
        sleep(80);
    }

    /** Presses a key again and again until the condition holds. */
    static void pressUntil(int code, Condition condition) {
        // At about 200 ms a press, 20 s allows roughly 100 presses before failing.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("key " + code + " made no way on screen " + MainMIDlet.canvas.getScreen());
            }
            key(code);
        }
    }

    static void keys(int... codes) {
        for (int code : codes) {
            key(code);
        }
    }

    static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                // The canvas may still be null if launch has not shown it yet.
                fail("timed out on screen " + (MainMIDlet.canvas == null ? null : MainMIDlet.canvas.getScreen()));
            }
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
