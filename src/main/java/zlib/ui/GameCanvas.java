/*
 * Hosts the current Screen on a full-screen canvas, passing paints and key events to it and
 * driving its updates through a GameThread. Hiding the canvas stops that thread and showing it
 * starts a new one. Stopping sets the shared static paused flag, so the canvas then draws a pause
 * message until a key press, seen by the thread through anyKeyDown, clears the flag. The key
 * handler receives no keys while paused.
 */
package zlib.ui;

import game.GameConstants;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {

    private Screen screen;
    private KeyHandler keyHandler;
    /**
     * Frame period in milliseconds, read by GameThread on every pass; 50 allows at most about 20
     * updates per second.
     */
    public int frameDelay = 50;
    private GameThread gameThread;

    public static boolean paused;
    public static boolean anyKeyDown;

    public GameCanvas() {
        setFullScreenMode(true);
    }

    /**
     * A thread is created only while gameThread is null; stopGameLoop clears it, so a later call
     * starts a fresh one.
     */
    public final synchronized void startGameLoop() {
        if (gameThread == null) {
            gameThread = new GameThread(this);
            gameThread.start();
        }
    }

    public final synchronized void stopGameLoop() {
        anyKeyDown = false;
        // Clearing anyKeyDown first means only a key pressed after stopping can unpause the loop.
        paused = true;
        GameConstants.musicPlayer.update();
        if (gameThread != null) {
            // The old thread reads this volatile flag and ends after finishing its current frame.
            gameThread.running = false;
            gameThread = null;
        }
    }

    public final void paint(Graphics g) {
        if (paused) {
            g.setFont(GameConstants.smallFont);
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            g.setColor(0xFF0000);
            g.drawString("游戏暂停", 120, 160, Graphics.HCENTER | Graphics.BOTTOM);
            g.drawString("按任意键返回", 120, 170, Graphics.HCENTER | Graphics.TOP);
        } else {
            if (screen != null) {
                g.setClip(0, 0, 240, 360);
                screen.paint(g);
                // blank the border outside the 240x320 play area
                g.setClip(0, 0, 272, 360);
                g.setColor(0);
                g.fillRect(240, 0, 32, 336);
                g.fillRect(0, 320, 272, 40);
            }
        }
    }

    protected final void keyPressed(int i) {
        anyKeyDown = true;
        if (keyHandler != null && !paused) {
            keyHandler.keyPressed(i);
        }
    }

    protected final void keyReleased(int i) {
        anyKeyDown = false;
        if (keyHandler != null && !paused) {
            keyHandler.keyReleased(i);
        }
    }

    /**
     * The new screen is stored before the old one's leave runs, and enter is called after that;
     * passing null fails at the enter call.
     */
    public final Screen setScreen(Screen screen) {
        Screen old = this.screen;
        this.screen = screen;
        if (old != null) {
            old.leave(this);
        }
        screen.enter(this);
        return old;
    }

    public final Screen getScreen() {
        return screen;
    }

    public final void setKeyHandler(KeyHandler newHandler) {
        keyHandler = newHandler;
    }

    public final int getGameAction(int keyCode) {
        switch (keyCode) {
            case -1:
            case 50:
                return 1; //UP
            case -2:
            case 56:
                return 6; //DOWN
            case -3:
            case 52:
                return 2; //LEFT
            case -4:
            case 54:
                return 5; //RIGHT
            case -5:
            case -6:
            case 53:
                return 8; //FIRE
            default:
                return 0;
        }
    }

    protected final void hideNotify() {
        if (screen != null) {
            screen.hide();
        }
        stopGameLoop();
    }

    protected final void showNotify() {
        if (screen != null) {
            screen.show();
        }
        startGameLoop();
    }

    static Screen screenOf(GameCanvas canvas) {
        return canvas.screen;
    }
}
