/*
 * Walks the main menu to exit and checks that it asks twice, in modes 4 and then 5, and that the
 * right soft key then ends the MIDlet. The end is seen when the bridge no longer holds a
 * MainMIDlet.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitIsConfirmedTwiceAndEndsTheMidletThroughTheExitCanvas() {
        Emulator.launchToMenu();
        Emulator.keys(-2, -2, -2, -2, -2, 53);
        assertEquals(4, TitleScreen.getScreenMode());
        Emulator.key(-6);
        assertEquals(5, TitleScreen.getScreenMode());
        Emulator.key(-7);
        Emulator.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof MainMIDlet));
    }
}
