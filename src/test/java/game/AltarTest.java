/*
 * Walks from the map to the altar and checks three things about switching to another class: it
 * waits for an answer, it is refused without enough money, and when paid it charges the price and
 * sets the new class. Money is set directly so the two answers meet 999 and 1500 against a price
 * of 1000. The class taken starts at level 1.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AltarTest {
    @Test
    public void aClassNotOwnedAsksItsPriceAndIsTakenOnlyWhenPaid() {
        Emulator.toMap();
        Emulator.keys(50, 50);
        assertEquals(2, GameScreen.currentStage);
        Emulator.key(53);
        GameScreen altar = Emulator.inState(23);
        MainMIDlet.players[2].tryUpgrade();
        Emulator.keys(54, 53);
        assertEquals(1, GameScreen.getMenuCursor(altar));
        assertEquals(1000, GameScreen.getPlayerSlot(altar));
        // The pause shows that the class does not change while the price is only being asked.
        Emulator.sleep(300);
        assertEquals("the price waits for an answer", 2, MainMIDlet.currentPlayerType);
        MainMIDlet.money = 999;
        Emulator.key(-6);
        assertEquals(999, MainMIDlet.money);
        assertEquals(2, MainMIDlet.currentPlayerType);

        MainMIDlet.money = 1500;
        Emulator.key(-6);
        Emulator.waitFor(() -> MainMIDlet.currentPlayerType == 1);
        assertEquals(500, MainMIDlet.money);
        Emulator.key(53);
        Emulator.inState(22);
        assertEquals(1, MainMIDlet.players[1].level);
    }
}
