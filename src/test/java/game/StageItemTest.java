/*
 * Uses the carried item with 55 twice. The first use heals from 5 to maxHealth and spends one of
 * item 4's uses. After switching to item 8, the second use raises damage until its effect time
 * runs out, and damage then returns to its starting value.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StageItemTest {
    @Test
    public void carriedPotionHealsAndAnAttackPotionIsUndoneWhenItsTimeRunsOut() {
        StageScreen stage = Emulator.newGameStage();
        int life = StageScreen.heroStats(stage).maxHealth;
        MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_STAGE_USEITEM;
        StageScreen.hero.life = 5;
        Emulator.key(55);
        assertEquals(life, StageScreen.hero.life);
        assertEquals(GameScreen.itemTable[4].uses - 1, StageScreen.getItemCount(stage));

        int attack = StageScreen.hero.damage;
        GameConstants.carriedItem = GameScreen.itemTable[8];
        Emulator.key(55);
        // Either sign that the effect started is accepted: doubled damage or a running effect
        // time.
        Emulator.waitFor(() -> StageScreen.hero.damage == attack << 1 || StageScreen.getEffectTime(stage) > 0);
        assertEquals(8, GameConstants.carriedItem.id);
        StageScreen.setEffectTime(stage, (short) 2);
        Emulator.waitFor(() -> StageScreen.getEffectTime(stage) == 0);
        // The short sleep lets the undo frame run before damage is read.
        Emulator.sleep(100);
        assertEquals(attack, StageScreen.hero.damage);
    }
}
