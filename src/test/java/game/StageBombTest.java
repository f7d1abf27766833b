/*
 * Presses 57 once enemy shots exist on a new stage. It checks that one bomb is spent, that the
 * shots clear while the bomb timer is non-negative, and that the timer later goes negative.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StageBombTest {
    @Test
    public void bombClearsTheEnemyShots() {
        StageScreen stage = Emulator.newGameStage();
        StageScreen.hero.life = 99999;
        int bombs = StageScreen.getBombs(stage);
        Emulator.waitFor(() -> World.enemyShots.count > 0);
        Emulator.key(57);
        assertEquals(bombs - 1, StageScreen.getBombs(stage));
        Emulator.waitFor(() -> World.enemyShots.count == 0 && StageScreen.getBombTimer(stage) >= 0);
        Emulator.waitFor(() -> StageScreen.getBombTimer(stage) < 0);
    }
}
