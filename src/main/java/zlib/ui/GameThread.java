/*
 * Runs the frame loop until running is cleared. While paused, it updates the music player and
 * unpauses once a key is down; otherwise, it updates the canvas's screen. Each pass repaints
 * synchronously and then sleeps out the rest of frameDelay.
 */
package zlib.ui;

import game.GameConstants;

final class GameThread extends Thread {

    private final GameCanvas canvas;
    public volatile boolean running;

    GameThread(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        running = true;
        while (running) {
            long currentTimeMillis = System.currentTimeMillis();
            if (GameCanvas.paused) {
                GameConstants.musicPlayer.update();
                if (GameCanvas.anyKeyDown) {
                    GameCanvas.paused = false;
                }
            } else if (GameCanvas.screenOf(canvas) != null) {
                GameCanvas.screenOf(canvas).update();
            } else {
                System.out.println("Current Screen is Null");
            }
            canvas.repaint();
            canvas.serviceRepaints();
            // For example, a delay of 50 and a 30 ms frame give a 20 ms sleep; a 60 ms frame gives
            // -10, so there is no sleep.
            long sleepTime = (currentTimeMillis + canvas.frameDelay) - System.currentTimeMillis();
            if (sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
