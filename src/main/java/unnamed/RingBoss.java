/*
 * Scripts a boss fight in three phases, kept in the Mover fields dx (phase) and dy (tick counter)
 * and advanced one tick per run() call. Phase 0 slides the target left 1500 per tick until it
 * passes GameConstants.entryStopX. Phase 1 loops a 160-tick pattern of burst shots, a sweeping fan
 * and dynamite from a shared EnemyDynamiteGroup. Once life drops below half, phase 2 fires random
 * dynamite and alternating sweeps. ringShot is created on the tick that starts each dynamite
 * window, before any dynamite is spawned into it.
 */
package unnamed;

import game.GameConstants;
import game.SkinTable;
import game.World;

// Ring boss fight routine.
final class RingBoss extends Mover
{
    public RingBoss(Unit entryUnit, Unit targetUnit)
    {
        super(entryUnit, targetUnit);
        halfPoint = entryUnit.life >> 1;
        // Ticks between dynamite drops: difficulty 2 gives 6.
        fireInterval = (byte)(8 - GameConstants.difficulty);
        // Angle step of the sweeping fan: difficulty 2 gives 24 - 6 = 18.
        spacing = (byte)(24 - GameConstants.difficulty * 3);
    }

    // Move in from the right edge, park, fire the support barrage.
    public final void run()
    {
        switch(dx)
        {
        default:
            break;

        case 0:
            target.x -= 1500;
            if(target.x < GameConstants.entryStopX)
            {
                dx = 1;
                dy = 0;
                target.state = 0;
            }
            break;

        case 1:
            switch(dy)
            {
            // Reloads the sweep at the start of each loop; ammo counts down each tick, so shots
            // fire at ammo * spacing for 59 ticks, e.g. 59 * 18 down to 18.
            case 0:
                ammo = 60;
                break;

            case 65:
            case 105:
                // Addition binds tighter than the shift, so the coordinate is (30..79) << 10 for
                // the first shot and (80..129) << 10 for the second.
                World.addBulletGroup(new BurstShot(target, (byte)1, 30 + GameMath.randomBelow(50) << 10, 5000));
                World.addBulletGroup(new BurstShot(target, (byte)1, 80 + GameMath.randomBelow(50) << 10, 5000));
                break;

            case 85:
            case 125:
                World.addBulletGroup(new BurstShot(target, (byte)-1, 30 + GameMath.randomBelow(50) << 10, 5000));
                World.addBulletGroup(new BurstShot(target, (byte)-1, 80 + GameMath.randomBelow(50) << 10, 5000));
                break;

            case 130:
                ringShot = new EnemyDynamiteGroup();
                World.addBulletGroup(ringShot);
                break;
            }
            // Ring shot: spawn dynamite in a circle
            if(--ammo > 0)
                World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte)11), 3000 + 1000 * GameConstants.difficulty, ammo * spacing, target.x, target.y);
            // Dynamite falls only after tick 130, once ringShot exists; with fireInterval 6 that
            // is ticks 132, 138 and so on up to 156.
            if(dy > 130 && dy % fireInterval == 0)
                ringShot.spawnDynamite(SkinTable.getSkin((byte)2), 3000, target.x, target.y, 40000 + GameMath.randomBelow(100000), 40000 + GameMath.randomBelow(150000));
            // dy wraps to 0 after 159, so the pattern repeats and ringShot is replaced at tick 130
            // of every loop.
            dy = (dy + 1) % 160;
            // Below half the entry life, phase 2 starts at dy 0, so it creates a fresh dynamite
            // group at once.
            if(target.life < halfPoint)
            {
                dx = 2;
                dy = 0;
            }
            break;

        case 2:
            // True at dy 0, and dy is reset here, so a new dynamite group and a fresh sweep start
            // every 128 ticks.
            if(dy % 128 == 0)
            {
                dy = 0;
                ammo = 0;
                ringShot = new EnemyDynamiteGroup();
                World.addBulletGroup(ringShot);
            }
            if(dy % fireInterval == 2)
            {
                int i = 40 + GameMath.randomBelow(240);
                // Dynamite enters at x 245760 (240 << 10) at a random height i between 40 and 279,
                // scaled the same way.
                ringShot.spawnDynamite(SkinTable.getSkin((byte)2), 3000, 245760, i << 10, 50000 + GameMath.randomBelow(100000), i << 10);
            }
            ammo++;
            // ammo grows by one each tick; for the first 65 ticks of a cycle the sweep angle is
            // negative, after that positive.
            if(dy > 64)
                World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte)11), 3000 + 1000 * GameConstants.difficulty, ammo * spacing, target.x, target.y);
            else
                World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte)11), 3000 + 1000 * GameConstants.difficulty, -ammo * spacing, target.x, target.y);
            dy++;
            break;
        }
    }

    private final int halfPoint;
    private final byte fireInterval;
    private EnemyDynamiteGroup ringShot;
    private byte spacing;
    private int ammo;
}
