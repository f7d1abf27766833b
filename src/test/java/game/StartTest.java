package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest {
    @Test
    public void launchReachesTheMainMenuPastTheSoundPromptSplashAndTitle() {
        TitleScreen title = Emulator.launchToMenu();
        assertFalse(MainMIDlet.enableSound);
        // No class is saved yet, so the cursor skips "continue game".
        assertEquals(1, title.selection);
        // Seven menu items, so the last index is 6, where the title tests expect the cursor to
        // stop.
        assertEquals(7, Strings.MAIN_MENU_ITEMS.length);
    }
}
