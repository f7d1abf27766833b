/*
 * In the tutorial stage, opens the pause menu's sound options and turns sound on with key 4,
 * checking that track 0 plays on return to the same menu. It then turns sound off with key 6 and
 * checks that playback stops.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptionsTest {
    @Test
    public void soundIsTurnedOffAndOnAndOptionsReturnToTheStagePauseMenu() {
        Emulator.newGameStage();
        // So high a life keeps the hero from dying while the test is away in the menus.
        StageScreen.hero.life = 99999;
        Emulator.key(-7);
        MainMenuScreen menu = (MainMenuScreen) MainMIDlet.canvas.getScreen();
        Emulator.keys(-2, -2, 53);
        assertTrue(MainMIDlet.canvas.getScreen() instanceof SoundOptionScreen);
        Emulator.keys(52, -7);
        assertSame(menu, MainMIDlet.canvas.getScreen());
        assertTrue(MainMIDlet.enableSound);
        Emulator.waitFor(() -> GameConstants.musicPlayer.getCurrentTrack() == 0);

        Emulator.keys(53, 54, -7);
        assertFalse(MainMIDlet.enableSound);
        Emulator.sleep(200);
        assertEquals("music stops", -1, GameConstants.musicPlayer.getCurrentTrack());
    }
}
