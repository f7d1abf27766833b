package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveTest {
    @Test
    public void quittingTheMapSavesAndAfterARestartContinueGameReturnsToTheSameMap() throws Exception {
        GameScreen map = Emulator.toMap();
        MainMIDlet.money = 4321;
        MainMIDlet.items.add((byte) 7);
        MainMIDlet.lockDifficult[2] = 1;
        GameScreen.getPlayer(map).tier = 3;
        Emulator.key(-7);
        Emulator.pressUntil(-6, () -> MainMIDlet.canvas.getScreen() instanceof TitleScreen);

        MainMIDlet.newRMS();
        MainMIDlet.readRMS();
        assertEquals(4321, MainMIDlet.money);
        assertEquals(2, MainMIDlet.currentPlayerType);
        assertEquals(7, MainMIDlet.items.idAt(0));
        assertEquals(1, MainMIDlet.lockDifficult[2]);
        assertEquals(3, MainMIDlet.players[2].tier);
        Emulator.keys(-1, 53);
        Emulator.inState(22);

        RecordStore.deleteRecordStore("newstg");
        RecordStore store = RecordStore.openRecordStore("newstg", true);
        store.addRecord(new byte[] { 0, 0, 0, 0, 0, 1 }, 0, 6);
        store.closeRecordStore();
        MainMIDlet.readRMS();
        assertEquals("a short save gives a new game", 200, MainMIDlet.money);
        assertEquals(-1, MainMIDlet.currentPlayerType);
        store = RecordStore.openRecordStore("newstg", true);
        store.addRecord(new byte[1], 0, 1);
        store.addRecord(new byte[1], 0, 1);
        store.deleteRecord(1);
        store.closeRecordStore();
        MainMIDlet.readRMS();
        assertNull("a save without record 1 is closed and deleted", RecordStore.listRecordStores());
    }
}
