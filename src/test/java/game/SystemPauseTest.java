/*
 * Checks that a system pause holds the current screen: pauseAndResume pauses and restarts the
 * MIDlet, expects GameCanvas.paused with the same screen, then presses 53 until the pause ends.
 * The test does this on the first screen, a MainCanvas, and moves on to the title screen playing
 * track 0. There a pause stops the music (track -1), the music comes back after the key, and the
 * key leaves the title screen mode at 1.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import zlib.ui.GameCanvas;
import zlib.ui.Screen;

public class SystemPauseTest {
    private static void pauseAndResume() throws Exception {
        Screen screen = MainMIDlet.canvas.getScreen();
        MIDletAccess midlet = MIDletBridge.getMIDletAccess();
        midlet.pauseApp();
        midlet.startApp();
        // The wait gives the canvas time to see the pause before paused is checked.
        Emulator.sleep(200);
        assertTrue(GameCanvas.paused);
        assertSame(screen, MainMIDlet.canvas.getScreen());
        Emulator.pressUntil(53, () -> !GameCanvas.paused);
    }

    @Test
    public void pauseHoldsTheScreenUntilAKeyFromTheLogoOnAndStopsTheMusic() throws Exception {
        Emulator.launch();
        pauseAndResume();
        assertTrue(MainMIDlet.canvas.getScreen() instanceof MainCanvas);
        Emulator.key(-6);
        Emulator.waitFor(() -> SplashCanvas.isExitRequested());
        Emulator.key(53);
        Emulator.waitFor(() -> MainMIDlet.canvas.getScreen() instanceof TitleScreen
                && GameConstants.musicPlayer.getCurrentTrack() == 0);
        MIDletBridge.getMIDletAccess().pauseApp();
        Emulator.sleep(200);
        assertEquals("paused frames stop the music", -1, GameConstants.musicPlayer.getCurrentTrack());
        MIDletBridge.getMIDletAccess().startApp();
        Emulator.pressUntil(53, () -> !GameCanvas.paused);
        Emulator.waitFor(() -> GameConstants.musicPlayer.getCurrentTrack() == 0);
        assertEquals("the key only ended the pause", 1, TitleScreen.getScreenMode());
    }
}
