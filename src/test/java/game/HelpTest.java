/*
 * Opens help and holds Down, then Up, long enough to reach each end, checking that the scroll
 * offset stops at minScrollOffset and at 0. It then checks that the right soft key returns to the
 * same title screen. Finally it checks that a TextScroller given no lines is done after one page.
 */
package game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.TextScroller;

public class HelpTest {
    /**
     * Reads a private int field of HelpScreen by reflection.
     */
    private static int field(HelpScreen help, String name) throws Exception {
        Field f = HelpScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(help);
    }

    @Test(timeout = 120000)
    public void helpScrollsWhileHeldWithinItsTextAndTheRightSoftKeyReturns() throws Exception {
        TitleScreen title = Emulator.launchToMenu();
        Emulator.keys(-2, -2, -2, 53);
        HelpScreen help = (HelpScreen) MainMIDlet.canvas.getScreen();
        int bottom = field(help, "minScrollOffset");
        // Pressed straight on the display instead of through key, so the key stays held for the
        // whole sleep.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-2);
        Emulator.sleep(1500);
        assertTrue(field(help, "scrollOffset") == bottom);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-2);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-1);
        Emulator.sleep(1500);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-1);
        assertTrue(field(help, "scrollOffset") == 0);
        Emulator.key(-7);
        assertSame(title, MainMIDlet.canvas.getScreen());

        TextScroller box = new TextScroller(210, 600, GameConstants.smallFont);
        box.show(new String[0], 1);
        box.nextPage();
        assertTrue("an empty text is done at once", box.isDone());
    }
}
