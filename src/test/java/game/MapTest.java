/*
 * Moves across the map with the number keys, checking which node each key reaches and that the
 * lava node stays shut. It then enters stage 3 through its story and leaves it from the pause
 * menu. After opening difficulty 1 for that stage, it starts the stage again at that difficulty.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MapTest {
    @Test
    public void keysMoveBetweenNodesAndAStageNodeLeadsThroughItsStoryAndDifficultyIntoTheStage() {
        GameScreen map = Emulator.toMap();
        Emulator.key(50);
        assertEquals(5, GameScreen.currentStage);
        Emulator.waitFor(() -> map.tickCounter == 5);
        int money = MainMIDlet.money;
        Emulator.key(49);
        assertEquals("key 1 gives no money", money, MainMIDlet.money);
        Emulator.keys(56, 52);
        assertEquals(4, GameScreen.currentStage);
        Emulator.keys(54, 50, 54, 52);
        assertEquals(7, GameScreen.currentStage);
        Emulator.key(56);
        assertEquals("the lava node stays shut", 7, GameScreen.currentStage);

        Emulator.key(53);
        assertTrue(GameScreen.isInitialized(map));
        Emulator.pressUntil(-6, () -> GameScreen.getState(map) != 22);
        assertTrue(MainMIDlet.story[3]);
        Emulator.inStage();
        assertEquals(3, StageScreen.lastStage);
        Emulator.keys(-7, -2, 53);
        // The left soft key answers the prompts until the pause menu gives way to the map.
        Emulator.pressUntil(-6, () -> !(MainMIDlet.canvas.getScreen() instanceof MainMenuScreen));
        GameScreen again = Emulator.inState(22);
        // Opens stage 3's harder difficulty directly, so the difficulty menu offers a second row.
        MainMIDlet.lockDifficult[3] = 1;
        Emulator.keys(53, 54, 54);
        assertEquals("a harder difficulty is offered once open", 1, GameScreen.getOptionIndex(again));
        Emulator.key(53);
        Emulator.inStage();
        assertEquals(1, GameConstants.difficulty);
    }
}
