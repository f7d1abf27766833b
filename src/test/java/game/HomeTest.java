/*
 * Puts four item ids in the bag, opens the home page from the map and works through its rows.
 * Equipping armour raises speed by 500, and carrying a potion fills the item slot. Armour of
 * another class stays in the bag, and opening a money bag pays at least 50 and takes the bag out.
 * tickCounter is read as the page's current view after each choice.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.WeaponUpgrade;

public class HomeTest {
    @Test
    public void armourIsEquippedWithItsStatsPotionCarriedMoneyBagOpenedAndAnotherClassArmourRefused() {
        Emulator.toMap();
        MainMIDlet.items.add((byte) 34);
        MainMIDlet.items.add((byte) 26);
        MainMIDlet.items.add((byte) 2);
        MainMIDlet.items.add((byte) 11);
        Emulator.key(53);
        GameScreen home = Emulator.inState(25);
        WeaponUpgrade stats = GameScreen.getPlayer(home);
        int speed = stats.speed;
        // Closes whatever the page shows first, until its view leaves 5.
        Emulator.pressUntil(-6, () -> home.tickCounter != 5);
        Emulator.keys(-1, -1);
        assertEquals("the weapon row is the first view", 1, GameScreen.getOptionIndex(home));
        Emulator.keys(-2, 53);
        assertEquals(2, home.tickCounter);
        Emulator.closeMessage();
        Emulator.key(53);
        assertEquals(34, stats.armorSlot);
        // Waits because the new speed may show up a frame after the key.
        Emulator.waitFor(() -> GameScreen.getPlayer(home).speed == speed + 500);

        Emulator.closeMessage();
        Emulator.keys(-7, -2, 53);
        assertEquals(3, home.tickCounter);
        Emulator.closeMessage();
        Emulator.key(53);
        assertEquals(2, GameScreen.getPlayer(home).itemSlot);

        Emulator.closeMessage();
        Emulator.keys(-7, -2, 53);
        assertEquals(4, home.tickCounter);
        Emulator.closeMessage();
        Emulator.key(53);
        assertTrue("another class's armour stays in the bag", MainMIDlet.items.size() == 2);
        int money = MainMIDlet.money;
        Emulator.closeMessage();
        Emulator.keys(-2, 53);
        assertTrue(MainMIDlet.money >= money + 50);
        assertEquals(1, MainMIDlet.items.size());
    }
}
