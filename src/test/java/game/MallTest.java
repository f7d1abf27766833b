/*
 * Opens the mall with 100000 money and buys each offer in turn. The first entry costs 1000 and
 * lands in the bag as id 15, and a level is bought next. An awakening sets attackBase to 4096 and
 * is refused a second time without charge, and a summon unlocks potential.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.WeaponUpgrade;

public class MallTest {
    @Test
    public void mallSellsPotionsLevelAwakeningAndSummonAndARefusalKeepsTheMoney() {
        Emulator.toMap();
        Emulator.keys(52, 53);
        GameScreen mall = Emulator.inState(33);
        WeaponUpgrade stats = GameScreen.getPlayer(mall);
        MainMIDlet.money = 100000;
        Emulator.key(53);
        assertEquals(99000, MainMIDlet.money);
        assertEquals(15, MainMIDlet.items.idAt(0));

        int level = stats.level;
        Emulator.closeMessage();
        Emulator.keys(-2, -2, 53);
        assertEquals(level + 1, stats.level);

        Emulator.closeMessage();
        Emulator.keys(-2, 53);
        assertEquals(4096, stats.attackBase);
        int money = MainMIDlet.money;
        Emulator.closeMessage();
        Emulator.key(53);
        assertEquals("a second awakening is refused", money, MainMIDlet.money);

        Emulator.closeMessage();
        Emulator.keys(-2, 53);
        assertTrue(stats.potentialUnlocked);
    }
}
