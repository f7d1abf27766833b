/*
 * Plays the tutorial stage to its end, then checks several unit groups on their own. With each
 * spawn entry's number set to 1, the test waits for a boss and for stage state 12 with the bomb
 * tutorial bit set. After bringing the boss down, it expects state 11 with more money and a higher
 * level, then state 17 with an empty unit pool. Last it reads the stage script to its end and
 * steps the enemy, pickup, missile, burst, spray and flag code directly.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.PickupGroup;
import unnamed.BurstShot;
import unnamed.GroupEnemySimple;
import unnamed.HomingMissileGroup;
import unnamed.TextResourceReader;
import unnamed.Unit;
import unnamed.BreedShot;
import unnamed.WeaponUpgrade;

public class StageTest {
    @Test
    public void tutorialStageIsClearedAndItsRewardReachesTheRecordThenTheMap() {
        StageScreen stage = Emulator.newGameStage();
        WeaponUpgrade stats = StageScreen.heroStats(stage);
        int level = stats.level;
        int money = MainMIDlet.money;
        StageScreen.hero.life = 99999;
        for (SpawnEntry entry : StageLoader.stages) {
            entry.number = 1;
        }
        Emulator.waitFor(() -> World.boss != null);
        Unit boss = World.boss;
        Emulator.waitFor(() -> stage.state == 12);
        assertTrue((MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_STAGE_USEBOMB) != 0);
        // 53 is pressed until the stage leaves state 12, then the test waits for the boss's own
        // state to reach 0.
        Emulator.pressUntil(53, () -> stage.state != 12);
        Emulator.waitFor(() -> boss.state == 0);
        // One life left and the hero on the boss's y let the stage reach state 11 quickly.
        boss.life = 1;
        StageScreen.hero.y = boss.y;
        Emulator.waitFor(() -> stage.state == 11);
        assertTrue(MainMIDlet.money > money);
        assertTrue(stats.level > level);
        Emulator.pressUntil(53, () -> MessageBox.instance.isDone());
        Emulator.key(-7);
        Emulator.inState(17);
        assertNotNull(World.unitPool);
        assertEquals(0, World.unitPool.getCount());

        TextResourceReader script = new TextResourceReader("/data/stage0.txt");
        String token = null;
        // Tokens are read until getLineNumber goes negative, so token ends holding the last token
        // read.
        while (script.getLineNumber() >= 0) {
            token = script.nextToken();
        }
        assertEquals("the script ends at its last entry", "800", token);

        Unit player = new Unit();
        player.active = true;
        GroupEnemySimple enemies = new GroupEnemySimple(player);
        // Positions are shifted left by 10 bits, so 250 << 10 is 256000 in the units that x and y
        // use.
        enemies.addByPoint((byte) 2, SkinTable.getSkin((byte) 3), 1000, 250 << 10, 250 << 10);
        // The 1000-update cap keeps the loop finite if the guard never leaves.
        for (int i = 0; i < 1000 && !enemies.isEmpty(); i++) {
            enemies.update();
        }
        assertTrue("a slow guard goes through its arc and away", enemies.isEmpty());

        PickupGroup pickups = new PickupGroup();
        pickups.spawn((byte) 1, 200 << 10, 250 << 10);
        for (int i = 0; i < 200 && !pickups.isEmpty(); i++) {
            pickups.update();
        }
        assertTrue("bombs off the left edge are freed", pickups.isEmpty());

        player.x = 100 << 10;
        player.y = 200 << 10;
        // A single update is run, and the test only needs it to complete without throwing.
        new HomingMissileGroup(player, player, 10000, 30).update();

        BurstShot ball = new BurstShot(player, (byte) -1, 150 << 10, 0);
        Unit shot = ball.units[0];
        int x = shot.x;
        // x keeps the position from before the last update, the one at which finished turns true.
        while (!ball.finished) {
            x = shot.x;
            ball.update();
        }
        // The tolerance of 5000 is just under 5 whole units of 1024.
        assertTrue("an upward ball comes out at the x it aims at", Math.abs(x - (150 << 10)) < 5000);

        GameConstants.state = 0;
        BreedShot spray = new BreedShot(player);
        spray.update();
        Unit spark = spray.units[0];
        int most = 0;
        // Each round resets the spark to (120, 160) in shifted units and sets state to 1, so most
        // holds the largest single-step move on either axis.
        for (int i = 0; i < 100; i++) {
            spark.x = 120 << 10;
            spark.y = 160 << 10;
            GameConstants.state = 1;
            spray.update();
            most = Math.max(most, Math.max(Math.abs(spark.x - (120 << 10)), Math.abs(spark.y - (160 << 10))));
        }
        // 5650 is a little over 5.5 units of 1024.
        assertTrue("spark speed stays under its cap", most <= 5650);

        player.setFlag(3);
        player.clearFlag(2);
        assertTrue(player.hasFlag(1) && !player.hasFlag(2));
    }
}
