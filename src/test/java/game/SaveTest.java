/*
 * Sets money, an item, a lock and the weapon level on the map, quits to the title screen, and
 * reloads the record store. It then checks that those values come back and that continuing reaches
 * state 22.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SaveTest {
    @Test
    public void quittingTheMapSavesAndAfterARestartContinueGameReturnsToTheSameMap() {
        GameScreen map = Emulator.toMap();
        MainMIDlet.money = 4321;
        MainMIDlet.items.add((byte) 7);
        MainMIDlet.lockDifficult[2] = 1;
        GameScreen.getPlayer(map).weaponLevel = 3;
        Emulator.key(-7);
        Emulator.pressUntil(-6, () -> MainMIDlet.canvas.getScreen() instanceof TitleScreen);

        MainMIDlet.newRMS();
        MainMIDlet.readRMS();
        assertEquals(4321, MainMIDlet.money);
        // Player type 2 is the index that the lock and weapon level checks below use.
        assertEquals(2, MainMIDlet.currentPlayerType);
        assertEquals(7, MainMIDlet.items.idAt(0));
        assertEquals(1, MainMIDlet.lockDifficult[2]);
        assertEquals(3, MainMIDlet.players[2].weaponLevel);
        Emulator.keys(-1, 53);
        Emulator.inState(22);
    }
}
