/*
 * Per-frame, painting, switching and visibility callbacks that a GameCanvas makes on its current
 * screen.
 */
package zlib.ui;

import javax.microedition.lcdui.Graphics;

public interface Screen {
    void update();

    void paint(Graphics g);

    void enter(GameCanvas c);

    void leave(GameCanvas c);

    void show();

    void hide();
}
