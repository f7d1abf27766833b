package zlib.ui;

/**
 * Receives the canvas's key events; each screen sets its own handler in enter.
 */
public interface KeyHandler {
    /**
     * keyCode is the raw code as the canvas delivers it.
     */
    void keyPressed(int keyCode);

    void keyReleased(int keyCode);
}
