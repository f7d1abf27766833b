package zlib.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
    public static GameMIDlet app;
    public static Display display;
    public static GameCanvas canvas;
    public Screen pausedScreen;

    public GameMIDlet(Screen pausedScreen) {
        app = this;
        display = Display.getDisplay(this);
        canvas = new GameCanvas();
        this.pausedScreen = pausedScreen;
    }

    /**
     * Restores the screen saved by pauseApp, or the one passed to the constructor on first start;
     * it must be non-null because setScreen calls enter on it.
     */
    protected void startApp() {
        canvas.setScreen(pausedScreen);
        pausedScreen = null;
        // Set only when another displayable is current: the emulator hides a canvas that is set
        // again after showing it, which would stop the loop started below.
        if (display.getCurrent() != canvas) {
            display.setCurrent(canvas);
        }
        canvas.startGameLoop();
    }

    protected void pauseApp() {
        // Saved so the next startApp resumes the same screen.
        pausedScreen = canvas.getScreen();
        canvas.stopGameLoop();
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void gameExit() {
        display.setCurrent(new ExitCanvas(this));
    }
}
