/*
 * Walks the title menu with no save: -1 cannot move the cursor above 1, and seven -2 presses stop
 * it at 6, where 53 sets screen mode 4. From there, moving up and down with 53 after each -7 opens
 * SoundOptionScreen, returns to the same title object, opens HelpScreen twice, sets mode 3 and
 * reaches state 20.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleTest {
    @Test
    public void menuSkipsContinueWithoutASaveStopsAtItsEndsAndEachEntryOpensItsScreen() {
        TitleScreen title = Emulator.launchToMenu();
        Emulator.key(-1);
        assertEquals("no class saved, so continue is skipped", 1, title.selection);
        Emulator.keys(-2, -2, -2, -2, -2, -2, -2);
        assertEquals(6, title.selection);

        Emulator.key(53);
        assertEquals(4, TitleScreen.getScreenMode());
        Emulator.keys(-7, -1, -1, -1, 53);
        assertTrue(MainMIDlet.canvas.getScreen() instanceof SoundOptionScreen);
        Emulator.key(-7);
        assertSame(title, MainMIDlet.canvas.getScreen());
        Emulator.keys(-2, 53);
        assertTrue(MainMIDlet.canvas.getScreen() instanceof HelpScreen);
        Emulator.key(-7);
        Emulator.keys(-2, 53);
        assertTrue(MainMIDlet.canvas.getScreen() instanceof HelpScreen);
        Emulator.key(-7);
        Emulator.keys(-1, -1, -1, 53);
        assertEquals(3, TitleScreen.getScreenMode());
        Emulator.keys(-7, -1, 53);
        Emulator.inState(20);
    }
}
