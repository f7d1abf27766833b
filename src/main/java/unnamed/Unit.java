package unnamed;

import javax.microedition.lcdui.Graphics;

public class Unit
{
    // Constructor
    public Unit()
    {
        this.reset();
    }

    // Instructions
    public final void reset()
    {
        this.active = false;
        this.state = 0;
        this.sprite = null;
        this.type = 0;
        this.frame = 0;
        this.motion = null;
        this.flags = 0;
        this.uid = 0L;
    }

    /**
     * Packs the time in the high bits, the type from bit 7 and a random value below 128 in the low
     * bits; a type above 255 would overlap the time bits.
     */
    public final long newUid()
    {
        // Generate unique ID from timestamp + type + random
        this.uid = (System.currentTimeMillis() << 15) | (this.type << 7) | (GameMath.randomBelow(128));
        return this.uid;
    }

    public final void setFlag(int p)
    {
        this.flags |= p;
    }

    public final void clearFlag(int p)
    {
        this.flags &= ~p;
    }

    public final boolean hasFlag(int flag)
    {
        return (this.flags & flag) != 0;
    }

    public final boolean collidesWith(Unit other)
    {
        // Use dynamic AABB based on sprite dimensions
        return (Math.abs(other.x - this.x >> 10) < sprite.frameWidth + sprite.frameWidth) && (Math.abs(other.y - this.y >> 10) < sprite.frameHeight + sprite.frameHeight);
    }

    public void draw(Graphics g, int z)
    {
        sprite.draw(g, z, x >> 10, y >> 10);
    }

    public void drawAnimated(Graphics g)
    {
        sprite.draw(g, frame, x >> 10, y >> 10);
        frame++;
        // Frame index wraps at the sprite's getFrameCount(), cycling the animation.
        frame = (byte)(frame % sprite.getFrameCount());
    }

    // Position
    public int x;
    /**
     * Positions are fixed point with 10 fractional bits; draw shifts them right by 10 to get
     * pixels.
     */
    public int y;              // Fixed-point (shifted by 10)
    public int life;

    // State
    public byte state = 0;
    public boolean active;

    // Visual
    public SpriteEntry sprite;
    public int damage;
    public int defence;
    private byte frame;

    // Type identification
    public byte type;
    public long uid;                   // Unique identifier

    // State machine
    public static final byte STATE_INACTIVE = 4;

    // Special features
    public int health;
    public Object motion;

    // Flags
    private int flags;
}
