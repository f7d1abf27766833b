package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One frame region of a sprite sheet, drawn at a fixed offset from the given point.
 */
public final class SpriteEntry {
    private SpriteSheet renderer = null;
    private short offsetX;
    private short offsetY;
    public final short frameWidth;
    public final short frameHeight;
    private int overrideColor;

    public SpriteEntry(final SpriteSheet renderer, final short offsetX, final short offsetY, final short frameWidth, final short frameHeight) {
        this.renderer = renderer;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.frameHeight = frameHeight;
        this.frameWidth = frameWidth;
        // -1 means no override, so draw uses the caller's frame.
        this.overrideColor = -1;
    }

    public final int getTextWidth() {
        if (this.renderer != null) {
            return this.renderer.getDimension((byte) 0);
        }
        return 0;
    }

    /**
     * A set overrideColor replaces the frame index passed in.
     */
    public final void draw(final Graphics graphics, final int frame, final int n, final int n2) {
        int overrideColor = frame;
        if (this.overrideColor != -1) {
            overrideColor = this.overrideColor;
        }
        // 20 is Graphics.TOP|Graphics.LEFT anchoring.
        this.renderer.drawFrame(graphics, overrideColor, n + this.offsetX, n2 + this.offsetY, 20);
    }
}
