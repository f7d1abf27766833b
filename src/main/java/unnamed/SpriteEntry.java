/*
 * Describes one sprite as a SpriteSheet plus a drawing offset and a frame size. draw paints a
 * frame from the sheet at the given point shifted by that offset, anchored at the top left.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteEntry {
    private SpriteSheet sheet = null;
    private short offsetX;
    private short offsetY;
    public final short frameWidth;
    public final short frameHeight;
    /**
     * -1 means draw the frame the caller passes.
     */
    private int fixedFrame;

    public SpriteEntry(final SpriteSheet sheet, final short offsetX, final short offsetY, final short frameWidth, final short frameHeight) {
        this.sheet = sheet;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.frameHeight = frameHeight;
        this.frameWidth = frameWidth;
        this.fixedFrame = -1;
    }

    /**
     * Returns 0 when there is no sheet; otherwise returns the sheet's dimension 0.
     */
    public final int getFrameCount() {
        if (this.sheet != null) {
            return this.sheet.getDimension((byte) 0);
        }
        return 0;
    }

    /**
     * A set fixedFrame replaces the frame index passed in.
     */
    public final void draw(final Graphics graphics, final int frame, final int x, final int y) {
        int shownFrame = frame;
        if (this.fixedFrame != -1) {
            shownFrame = this.fixedFrame;
        }
        this.sheet.drawFrame(graphics, shownFrame, x + this.offsetX, y + this.offsetY, Graphics.TOP | Graphics.LEFT);
    }
}
