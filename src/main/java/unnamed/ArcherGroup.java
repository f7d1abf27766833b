/*
 * Runs the archer's player shots. shoot spawns straight shots every few frames, plus up to three
 * burst shots that start from positions the player unit held a few moves earlier. update records
 * those positions in a twelve-slot ring, then moves and culls the shots, and draw paints them.
 * Outside showcase mode the ring follows the unit; in showcase mode burst shots start from three
 * fixed points instead. Positions are fixed point with 1024 units per pixel, while the history is
 * kept in whole pixels.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ArcherGroup extends PlayerBulletGroup {

    /** History of X coordinates for movement tracking */
    private short[] xHistory = new short[12];

    /** History of Y coordinates for movement tracking */
    private short[] yHistory = new short[12];

    /** Index pointer in history arrays */
    private byte historyIndex = 0;

    /** Next shot timestamps for burst fire */
    private long[] nextShotTimes = new long[3];
    private final SpriteEntry normalSprite;
    private final SpriteEntry burstSprite;

    /**
     * Constructor: load the group's sprites
     */
    public ArcherGroup(WeaponUpgrade upgrade) {
        super(upgrade);

        // unit carries the position and damage that every shot is spawned with.
        unit = new OverlayLayer(this, shotsAllowed);
        unit.sprite = new SpriteEntry(game.SkinTable.loadBigSprite(0), (short) -37, (short) -40, (short) 3, (short) 6);

        if (level == 1) {
            this.normalSprite = new SpriteEntry(SpriteSheet.load("/img/371.png", 2, 30, 30), (short) -15, (short) -15, (short) 5, (short) 5);
        } else {
            // The file is chosen by upgrade level, e.g. level 3 loads /img/373.png.
            this.normalSprite = new SpriteEntry(SpriteSheet.load(new StringBuffer().append("/img/37").append(level).append(".png").toString(), 2, 30, 30), (short) -15, (short) -15, (short) 5, (short) 5);
        }

        this.burstSprite = new SpriteEntry(SpriteSheet.load("/img/267.png", 1, 42, 19), (short) -21, (short) -9, (short) 10, (short) 3);
    }

    /**
     * Fire logic: normal bullets + burst shots from past positions
     */
    public final void shoot(int frame) {
        if (!this.visible) {
            return;
        }

        // Regular projectile
        if (frame % (5 - this.tier) == 0) {
            // Fires every (5 - tier) frames, so tier 1 fires every 4th frame and tier 3 every 2nd.
            // randomInt() can be negative, so the remainder spreads y both ways: with tier 2 the
            // offset lies in -4000..4000 around a point 10000 above the unit.
            addNormalBullet(this.unit.x + 10000, this.unit.y - 10000 + GameMath.randomInt() % (1 + 2000 * this.tier));
        }

        // Burst shots targeting unit history or fixed points
        if (this.shotsAllowed) {
            int idx = this.historyIndex;
            for (int i = 0; i < this.tier; i++) {
                // Each burst shot reads a slot two further along the ring than the previous one.
                // Because update writes newer positions at lower indices, shot 0 starts from the
                // position two moves back, shot 1 from four moves back and shot 2 from six.
                idx = (idx + 2) % 12;
                // Each of the tier shots has its own timer. nextShotTimes, xPos and yPos hold
                // three entries each, so tier is expected to stay within 1..3.
                if (this.nextShotTimes[i] < frame) {
                    Unit bullet;
                    if (!this.showcase) {
                        // History is stored in pixels, so it is shifted back into fixed point; the
                        // shot starts 14 pixels to the right of that old position.
                        bullet = game.World.unitPool.obtain(burstSprite, (xHistory[idx] + 14) << 10, yHistory[idx] << 10, 1, this.unit.damage, 0, 0);
                    } else {
                        // predetermined positions in the showcase
                        int[] xPos = {70, 85, 90};
                        int[] yPos = {50, 60, 70};
                        bullet = game.World.unitPool.obtain(burstSprite, xPos[i] << 10, yPos[i] << 10, 1, this.unit.damage, 0, 0);
                    }
                    bullet.motion = new Ticker(this, 4000);
                    try {
                        add(bullet);
                    } catch (IllegalAccessException e) {
                        System.out.println("[GroupPBArchor.playerShoot]: UnitGroup Full.");
                        e.printStackTrace();
                    }
                    // randomBelow(8) gives 0..7, so the next shot is scheduled 4 to 11 frames
                    // ahead. Because the check above is strictly less-than, the slot fires on the
                    // first frame after that time.
                    this.nextShotTimes[i] = (frame + GameMath.randomBelow(8)) + 4;
                }
            }
        }
    }

    /**
     * Creates a normal bullet at the given position
     */
    private Unit addNormalBullet(int x, int y) {
        Unit bullet = game.World.unitPool.obtain(normalSprite, x, y, 1, this.unit.damage, 0, 0);
        bullet.motion = new Ticker(this, 10000);
        try {
            add(bullet);
        } catch (IllegalAccessException e) {
            System.out.println("[GroupPBArchor.addNormalBullet]: UnitGroup Full.");
            e.printStackTrace();
        }
        return bullet;
    }


    /** Update history buffer and move bullets, removing those offscreen or hit */
    public final void update() {
        // update position history
        if (!showcase) {
            if (enabled) {
                // A slot is written only when the pixel position differs from the newest entry, so
                // standing still keeps older positions in the ring.
                if (xHistory[historyIndex] != (unit.x >> 10) || yHistory[historyIndex] != (unit.y >> 10)) {
                    // Stepping downward and wrapping from 0 to 11 keeps historyIndex on the newest
                    // entry.
                    historyIndex--;
                    if (historyIndex < 0) {
                        historyIndex = 11;
                    }
                    xHistory[historyIndex] = (short) (unit.x >> 10);
                    yHistory[historyIndex] = (short) (unit.y >> 10);
                }
            } else {
                // reset history to the current position when disabled
                for (int i = xHistory.length; i > 0; ) {
                    // While disabled, every slot holds the current position, so burst shots after
                    // re-enabling start from there rather than from stale positions.
                    i--;
                    xHistory[i] = (short) (unit.x >> 10);
                    yHistory[i] = (short) (unit.y >> 10);
                }
            }
        }

        for (int i = this.count; i > 0;) {
            i--;
            Unit u = this.units[i];
            Ticker tick = (Ticker) u.motion;
            try {
                // Only burst shots get the extra Ticker.advance of 1500 before each step; straight
                // shots use their Ticker as created.
                if (u.sprite == burstSprite) {
                    Ticker.advance(tick, 1500);
                }
                u.x += Ticker.getElapsed(tick);
            } catch (NullPointerException npe) {
                // A NullPointerException from the Ticker calls is logged, and the unit still goes
                // through the bounds and hit checks below.
                System.out.println("前半");
            }
            // 256000 is 250 pixels; shots past it are dropped.
            if (u.x > 256000) {
                this.removeAt(i);
                continue;
            }
            // State 3 marks a shot that hit; a hit effect is placed at its pixel position before
            // the shot is removed.
            if (u.state == 3) {
                this.hitEffects.add(u.x >> 10, u.y >> 10);
                this.removeAt(i);
            }
        }
    }

    public final void draw(Graphics g) {
        for (int i = this.count; i > 0;) {
            Unit u = this.units[--i];
            u.drawAnimated(g);
        }
    }

    /**
     * Each call adds two burst-sprite shots at x -5000, about 5 pixels left of the edge, with y
     * between 15 and 304 pixels. The return value is true on every sixth frame.
     */
    public final boolean fire(int frame, TimedEffectList effects) {
        // spawn offscreen effect bullets
        for (int i = 0; i < 2; i++) {
            Unit u = game.World.unitPool.obtain(burstSprite,
                -5000,  // far left
                (15 + GameMath.randomBelow(290)) << 10,             // random y
                1,
                unit.damage,         // damage
                0, 0);
            u.motion = new Ticker(this, 10000);
            try {
                add(u);
            } catch (IllegalAccessException e) {
                System.out.println("[GroupPBArchor.addNormalBullet]: UnitGroup Full.");
                e.printStackTrace();
            }
        }

        // report true every 6 frames
        if (frame % 6 == 0) {
            return true;
        }
        return false;
    }

    // helper to access private fields
    static byte getHistoryIndex(ArcherGroup g) {
        // These static accessors give same-package code the history ring. The arrays are returned
        // as they are, so writes through them change this group's history.
        return g.historyIndex;
    }

    static short[] getXHistory(ArcherGroup g) {
        return g.xHistory;
    }

    static short[] getYHistory(ArcherGroup g) {
        return g.yHistory;
    }
}
