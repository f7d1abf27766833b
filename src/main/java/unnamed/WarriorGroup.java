/*
 * Runs the warrior's player shots. shoot adds a tier-dependent centre shot and two side shots,
 * plus three short-lived shots circling the unit when shotsAllowed is set. update moves straight
 * shots right and removes them past the edge or after a hit, and drops circling shots once their
 * Lifespan runs out. fire queues effect entries on fixed frames and returns true on every third
 * frame. Positions are fixed point with 1024 units per pixel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class WarriorGroup extends PlayerBulletGroup {

    /** Current offset for orbit-shooting pattern */
    private byte spreadOffset = 0;
    private final SpriteEntry shotSprite;
    private final SpriteEntry heavyShotSprite;
    private final SpriteEntry orbitSprite;

    /**
     * Warrior weapon group. Uses upgrade level index for sprite selection.
     */
    public WarriorGroup(WeaponUpgrade upgrade) {
        super(upgrade);

        // heavy shot sprite
        this.heavyShotSprite = new SpriteEntry(SpriteSheet.load(new StringBuffer().append("/img/71").append(level).append(".png").toString(), 1, 27, 27), (short) -13, (short) -13, (short) 10, (short) 10);

        // regular shot sprite and orbiting shot sprite
        this.shotSprite = new SpriteEntry(SpriteSheet.load(new StringBuffer().append("/img/72").append(level).append(".png").toString(), 1, 9, 9), (short) -5, (short) -5, (short) 5, (short) 5);
        // Sprite files are chosen by upgrade level, e.g. level 2 loads /img/712.png and
        // /img/722.png; the orbit sprite is the same at every level.
        this.orbitSprite = new SpriteEntry(SpriteSheet.load("/img/842.png", 6, 16, 16), (short) -5, (short) -5, (short) 5, (short) 5);
    }

    /** Logic for firing bullets and orbit effect */
    public final void shoot(int frame) {
        if (!this.visible) {
            return;
        }

        // choose bullet pattern
        if (frame % 6 == 4) {
            Unit bullet;
            // Tier 1 fires no centre shot, tier 2 a light one, tier 3 a heavy one with doubled
            // damage. Higher tiers fall through with no shot.
            switch (this.tier) {
                case 2:
                    bullet = game.World.unitPool.obtain(
                            shotSprite,
                            unit.x + 5000, unit.y,
                            1, unit.damage,
                            0, 0
                    );
                    try {
                        add(bullet);
                    } catch (IllegalAccessException e) {
                        System.out.println("[GroupPBWarrior.playerShoot - case 2]: UnitGroup Full.");
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    bullet = game.World.unitPool.obtain(
                            heavyShotSprite,
                            unit.x + 5000, unit.y,
                            1, (unit.damage << 1),
                            0, 0
                    );
                    try {
                        add(bullet);
                    } catch (IllegalAccessException e) {
                        System.out.println("[GroupPBWarrior.playerShoot - case 3]: UnitGroup Full.");
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // rapid front shots
        if (frame % 6 == 0) {
            // Every sixth frame, two light shots leave about 7 pixels above and below the unit.
            // The centre shot fires when frame % 6 == 4, so the two patterns never fire on the
            // same frame.
            Unit front = game.World.unitPool.obtain(
                    shotSprite,
                    unit.x + 5000, unit.y - 7000,
                    1, unit.damage,
                    0, 0
            );
            try {
                add(front);
            } catch (IllegalAccessException e) {
                System.out.println("[GroupPBWarrior.playerShoot - if]: UnitGroup Full.");
                e.printStackTrace();
            }

            Unit bottom = game.World.unitPool.obtain(
                    shotSprite,
                    unit.x + 5000, unit.y + 7000,
                    1, unit.damage,
                    0, 0
            );
            try {
                add(bottom);
            } catch (IllegalAccessException e) {
                System.out.println("[GroupPBWarrior.playerShoot - if]: UnitGroup Full.");
                e.printStackTrace();
            }
        }

        // orbit shot pattern
        if (!this.shotsAllowed) {
            return;
        }
        // Adds three orbit shots per call, 120 degrees apart.
        for (int i = 3; i > 0;) {
            i--;
            // spreadOffset moves one step toward 5 * (tier + 3) for each shot, so three steps per
            // call. Tier 1 aims at 20, so starting from 0 it arrives on the seventh call.
            if (spreadOffset > 5 * (tier + 3)) {
                spreadOffset -= 1;
            } else if (spreadOffset < 5 * (tier + 3)) {
                spreadOffset += 1;
            }

            // frame << 3 turns the ring 8 degrees per frame.
            int angle = (frame << 3) + i * 120;
            // cos and sin are scaled by 1024, so multiplying by spreadOffset gives a radius of
            // spreadOffset pixels in fixed point.
            int ox = unit.x + GameMath.cos(angle) * spreadOffset;
            int oy = unit.y - GameMath.sin(angle) * spreadOffset;
            final Unit orbBullet = game.World.unitPool.obtain(orbitSprite, ox, oy, 1, unit.damage, 0, 0);
            orbBullet.damage = unit.damage;
            // update removes orbit shots once this Lifespan, created with 5, reports less than 0.
            orbBullet.motion = new Lifespan(this, 5);
            try {
                add(orbBullet);
            } catch (IllegalAccessException e) {
                System.out.println("[GroupPBWarrior.playerShoot - substriker]: UnitGroup Full.");
                e.printStackTrace();
            }
        }
    }

    public final void update() {
        for (int i = this.count; i > 0;) {
            i--;
            Unit u = this.units[i];

            // timed orbit effect
            if (u.sprite == orbitSprite) {
                Lifespan tl = (Lifespan) u.motion;
                if (Lifespan.getRemaining(tl) < 0) {
                    this.removeAt(i);
                }
            } else {
                // straight shots
                u.x += 10000;
                // Straight shots move 10000 per update, about 10 pixels, and are dropped past
                // 256000, which is 250 pixels.
                if (u.x > 256000) {
                    this.removeAt(i);
                    continue;
                }
                // State 3 marks a shot that hit; a hit effect is placed at its pixel position
                // before the shot is removed.
                if (u.state == 3) {
                    this.hitEffects.add(u.x >> 10, u.y >> 10);
                    this.removeAt(i);
                }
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
     * Effect entries are added only on frames 3 to 18, in steps of 3.
     */
    public final boolean fire(int frame, TimedEffectList effects) {
        // frame-specific effect entries
        switch (frame) {
            case 3:
                effects.add(0, 0xA5);
                break;
            case 6:
                effects.add(0, 0x69);
                break;
            case 9:
                effects.add(0, 0x0F);
                break;
            case 12:
                effects.add(0, 0x4B);
                break;
            case 15:
                effects.add(0, 0x87);
                break;
            case 18:
                effects.add(0, 0x2D);
                break;
        }

        if (frame % 3 == 0) {
            return true;
        }
        return false;
    }
}
