package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Unit;
import unnamed.WeaponUpgrade;

public class StageTest {
    @Test
    public void tutorialStageIsClearedAndItsRewardReachesTheRecordThenTheMap() {
        StageScreen stage = Emulator.newGameStage();
        WeaponUpgrade stats = StageScreen.heroStats(stage);
        int level = stats.level;
        int money = MainMIDlet.money;
        StageScreen.hero.angle = 99999;
        for (SpawnEntry entry : StageLoader.stages) {
            entry.number = 1;
        }
        Emulator.waitFor(() -> World.currentStage != null);
        Unit boss = World.currentStage;
        Emulator.waitFor(() -> stage.state == 12);
        assertTrue((MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_STAGE_USEBOMB) != 0);
        Emulator.pressUntil(53, () -> stage.state != 12);
        Emulator.waitFor(() -> boss.state == 0);
        boss.angle = 1;
        StageScreen.hero.y = boss.y;
        Emulator.waitFor(() -> stage.state == 11);
        assertTrue(MainMIDlet.money > money);
        assertTrue(stats.level > level);
        Emulator.pressUntil(53, () -> MessageBox.instance.isDone());
        Emulator.key(-7);
        Emulator.inState(17);
        assertNotNull(World.bulletPool);
        assertEquals(0, World.bulletPool.getCount());
    }
}
