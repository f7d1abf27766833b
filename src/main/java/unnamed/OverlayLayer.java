package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Unit that draws extra copies of an image for its group before drawing itself.
final class OverlayLayer extends Unit
{
    private Image image;
    private boolean visible;
    private final ArcherGroup owner;

    public OverlayLayer(ArcherGroup group, boolean flag)
    {
        owner = group;
        image = SpriteSheet.loadImage("/img/916.png");
        visible = flag;
    }

    private void drawEffect(Graphics g)
    {
        // The clip is reset to the full 240x320 area so the effect images are not cut off by a
        // clip left from earlier drawing.
        g.setClip(0, 0, 240, 320);
        if(owner.showcase)
        {
            g.drawImage(image, 65, 60, 3);
            g.drawImage(image, 70, 70, 3);
            g.drawImage(image, 75, 80, 3);
            // In fixed pose the leader is also pinned to 75000, 40000 on every draw.
            owner.unit.x = 75000;
            owner.unit.y = 40000;
        } else
        if(owner.enabled && owner.unit.active)
        {
            int i = ArcherGroup.getHistoryIndex(owner);
            for(int j = 0; j < owner.tier; j++)
            {
                // Steps two slots at a time around a 12 entry history, so a trailLength over 6
                // draws the same positions again.
                i = (i + 2) % 12;
                g.drawImage(image, ArcherGroup.getXHistory(owner)[i], ArcherGroup.getYHistory(owner)[i], 3);
            }

        }
    }

    public final void draw(Graphics g, int frameIndex)
    {
        if(visible)
            drawEffect(g);
        super.draw(g, frameIndex);
    }

    public final void drawAnimated(Graphics g)
    {
        // The effect images are drawn first, so the sprite ends up on top of them.
        if(visible)
            drawEffect(g);
        super.drawAnimated(g);
    }

}
