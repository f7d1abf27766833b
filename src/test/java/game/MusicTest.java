/*
 * Launches with the left soft key instead of the right, which leaves sound on. It checks that
 * track 0 plays on the title and is still playing after continuing into the map.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MusicTest {
    @Test
    public void withSoundOnTrackZeroPlaysOnTheTitleAndInTown() {
        Emulator.launch();
        Emulator.key(-6);
        Emulator.waitFor(() -> SplashCanvas.isExitRequested());
        Emulator.key(53);
        Emulator.waitFor(() -> MainMIDlet.canvas.getScreen() instanceof TitleScreen);
        Emulator.waitFor(() -> GameConstants.musicPlayer.getCurrentTrack() == 0);
        MainMIDlet.currentPlayerType = 2;
        Emulator.keys(53, -1, 53);
        Emulator.inState(22);
        Emulator.sleep(300);
        assertEquals(0, GameConstants.musicPlayer.getCurrentTrack());
    }
}
