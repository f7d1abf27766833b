/*
 * Drives the shop in GameScreen state 24. With 150 money, a purchase costs 100 and adds item 1,
 * and a second purchase at 50 is refused. The row with id 23 costs 200, raises the weapon level to
 * 2 and gives its row to id 24. A bag of 16 items refuses to buy, and selling one item returns 50,
 * half of 100.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.ItemList;

public class ShopTest {
    @Test
    public void buyingTakesMoneyUpgradesInPlaceRefusesAndSellingGivesHalf() {
        Emulator.toMap();
        Emulator.keys(54, 53);
        GameScreen shop = Emulator.inState(24);
        // -6 is pressed until the sub-state leaves 3, so that the shop is past its opening step
        // before any purchase.
        Emulator.pressUntil(-6, () -> GameScreen.getSubState(shop) != 3);
        Emulator.closeMessage();
        MainMIDlet.money = 150;
        Emulator.key(53);
        assertEquals(50, MainMIDlet.money);
        assertEquals(1, MainMIDlet.items.idAt(0));
        Emulator.closeMessage();
        Emulator.key(53);
        assertEquals("too little money", 50, MainMIDlet.money);
        assertEquals(1, MainMIDlet.items.size());

        ItemList list = GameScreen.getItemList(shop);
        // Fifteen presses of -2 move the list cursor from the first row to the row with id 23.
        for (int i = 0; i < 15; i++) {
            Emulator.key(-2);
        }
        assertEquals(23, list.getSelectedId());
        Emulator.closeMessage();
        MainMIDlet.money = 1000;
        Emulator.key(53);
        assertEquals(800, MainMIDlet.money);
        assertEquals(2, GameScreen.getPlayer(shop).weaponLevel);
        assertEquals("the next upgrade takes its row", 24, list.getSelectedId());

        // Pads the bag to 16 entries, the size at which the next purchase is refused.
        while (MainMIDlet.items.size() < 16) {
            MainMIDlet.items.add((byte) 1);
        }
        Emulator.closeMessage();
        Emulator.key(53);
        assertEquals("a full bag refuses", 800, MainMIDlet.money);

        Emulator.closeMessage();
        Emulator.keys(-7, 54, 53);
        // The sale below happens in sub-state 2, which -7, 54, 53 lead to.
        Emulator.waitFor(() -> GameScreen.getSubState(shop) == 2);
        Emulator.closeMessage();
        Emulator.key(53);
        assertEquals(850, MainMIDlet.money);
        assertEquals(15, MainMIDlet.items.size());
    }
}
