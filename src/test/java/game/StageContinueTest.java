/*
 * Kills the hero twice on a new stage. Paying at the first prompt with -6 takes exactly the
 * continue cost and restores life. At the second prompt, with too little money, -6 leaves the
 * prompt open, and -7 leads to state 22 with life at maxHealth.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StageContinueTest {
    @Test
    public void deathIsContinuedByPayingAndRefusalGoesToTheMap() {
        StageScreen stage = Emulator.newGameStage();
        MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_STAGE_USEITEM;
        StageScreen.hero.life = 0;
        Emulator.waitFor(() -> StageScreen.isContinuePrompt(stage));
        int money = MainMIDlet.money;
        Emulator.key(-6);
        Emulator.waitFor(() -> !StageScreen.isContinuePrompt(stage));
        assertEquals(money - StageScreen.getContinueCost(stage), MainMIDlet.money);
        assertTrue(StageScreen.hero.life > 0);

        StageScreen.hero.life = 0;
        Emulator.waitFor(() -> StageScreen.isContinuePrompt(stage));
        // Cost minus one is the largest amount that still cannot pay.
        MainMIDlet.money = StageScreen.getContinueCost(stage) - 1;
        Emulator.key(-6);
        assertTrue("too little money cannot pay", StageScreen.isContinuePrompt(stage));
        Emulator.key(-7);
        Emulator.inState(22);
        assertEquals(StageScreen.heroStats(stage).maxHealth, StageScreen.hero.life);
    }
}
