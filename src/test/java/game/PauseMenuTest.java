/*
 * Opens the pause menu on a new game stage with -7 and checks its entries: from the tutorial, -2
 * then 53 leaves the state NORMAL, while -1 then 53 brings back the same stage object.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PauseMenuTest {
    @Test
    public void pauseMenuGoesBackToTheStageAndToTheMapButNotFromTheTutorial() {
        StageScreen stage = Emulator.newGameStage();
        // The huge life keeps the hero alive while the keys are sent.
        StageScreen.hero.life = 99999;
        Emulator.key(-7);
        MainMenuScreen menu = (MainMenuScreen) MainMIDlet.canvas.getScreen();
        Emulator.keys(-2, 53);
        assertEquals("no way to the map from the tutorial", MainMenuScreen.NORMAL, menu.state);
        Emulator.keys(-1, 53);
        assertSame(stage, MainMIDlet.canvas.getScreen());

        // With lastStage at 1, the same -2 then 53 path reaches TO_STAGE and then GameScreen state
        // 22.
        StageScreen.lastStage = 1;
        Emulator.keys(-7, -2, 53);
        MainMenuScreen second = (MainMenuScreen) MainMIDlet.canvas.getScreen();
        assertEquals(MainMenuScreen.TO_STAGE, second.state);
        Emulator.pressUntil(-6, () -> MainMIDlet.canvas.getScreen() != second);
        Emulator.inState(22);
    }
}
