/*
 * Manages up to 15 enemy dynamite units that fly toward a point and burst into four shots.
 * spawnDynamite takes a Unit from World.unitPool, gives it a Motion with a per-tick step and a
 * tick count, and adds it. update moves each unit; when its count runs out or it becomes inactive,
 * update fires four shots 90 degrees apart through World.enemyShots and removes it.
 */
package unnamed;

import game.GameConstants;
import game.SkinTable;
import game.World;

public final class EnemyDynamiteGroup extends CompactUnitGroup {
    private byte spawnCooldown = 127;

    public EnemyDynamiteGroup() {
        super(15);
        this.finished = false;
    }

    public final void spawnDynamite(final SpriteEntry spriteEntry, final int n, final int x, final int y, final int n2, final int n3) {
        final Unit element = World.unitPool.obtain(spriteEntry, x, y, GameConstants.dynamiteLife, GameConstants.shotDamage, GameConstants.dynamiteDefence, GameConstants.dynamiteHealth);
        final Unit unit = element;
        // Doubles the life given by the pool.
        element.life <<= 1;
        unit.setFlag(1);
        final int n4 = n2 - x;
        final int n5 = n3 - y;
        final int approxDistance = GameMath.approxDistance(n4, n5);
        // The step is direction times speed n, and the tick count is distance / n: offset (6000,
        // 8000) at distance 10000 with n = 2000 gives a step of (1200, 1600) for 5 ticks.
        unit.motion = new Motion(this, n * n4 / approxDistance, n * n5 / approxDistance, approxDistance / n);
        try {
            this.add(unit);
        } catch (IllegalAccessException ex) {
            System.out.println("[GroupEnemyDynamite.add]:Units Full");
            ex.printStackTrace();
        }
    }

    public final void update() {
        int n;
        // Iterates backwards so removeAt does not skip units still to be processed.
        for (int n2 = n = this.count; n > 0; --n) {
            final Unit unit = this.units[--n2];
            if (unit.state == Unit.STATE_INACTIVE) {
                // An inactive unit bursts where it stands, from a random start angle below 90;
                // shot speed is 5000 plus 1000 per difficulty level.
                final int startAngle = GameMath.randomBelow(90);
                for (int i = 0; i < 4; ++i) {
                    World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte) 6), 5000 + 1000 * GameConstants.difficulty, startAngle + i * 90, unit.x, unit.y);
                }
                this.removeAt(n2);
                continue;
            }
            final Motion motion;
            unit.x += Motion.getDx(motion = (Motion) unit.motion);
            unit.y += Motion.getDy(motion);
            // Explodes into four shots once its flight time runs out.
            if (Motion.countDown(motion) < 0) {
                final int startAngle2 = GameMath.randomBelow(90);
                for (int j = 0; j < 4; ++j) {
                    World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte) 6), 5000 + 1000 * GameConstants.difficulty, startAngle2 + j * 90, unit.x, unit.y);
                }
                this.removeAt(n2);
            }
        }
        // Marks the group finished after about 128 updates.
        if (this.spawnCooldown-- < 0) {
            this.finished = true;
        }
    }
}
