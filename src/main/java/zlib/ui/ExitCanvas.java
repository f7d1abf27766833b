/*
 * Shows a full-screen canvas painted by MessageBox.clearScreen while a thread started in the
 * constructor runs garbage collection, waits one second, then tells the MIDlet to destroy itself.
 */
package zlib.ui;

import game.MessageBox;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ExitCanvas
        extends Canvas implements Runnable {

    private final GameMIDlet midlet;

    public ExitCanvas(GameMIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        new Thread(this).start();
    }

    protected final void paint(Graphics g) {
        MessageBox.clearScreen(g, 0);
    }

    public final void run() {
        System.gc();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        midlet.notifyDestroyed();
    }
}
