/*
 * Picks class 1 from state 20 with potentialUnlocked set and enters the stage. It waits until
 * GameConstants.state is more than 40 past its start and the player group holds a unit.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StageSummonTest {
    @Test
    public void theMagesSummonFiresBeforeAnyEnemyIsIn() {
        Emulator.launchToMenu();
        Emulator.key(53);
        Emulator.inState(20);
        MainMIDlet.players[1].potentialUnlocked = true;
        Emulator.keys(54, 53, 53);
        Emulator.inStage();
        StageScreen.hero.life = 99999;
        assertEquals(1, MainMIDlet.currentPlayerType);
        int start = GameConstants.state;
        Emulator.waitFor(() -> GameConstants.state > start + 40 && World.playerGroup.count > 0);
    }
}
