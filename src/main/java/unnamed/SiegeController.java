package unnamed;

import game.GameConstants;
import game.SkinTable;
import game.World;

// Siege boss fight routine.
final class SiegeController extends Mover
{

    public SiegeController(Unit entryUnit, Unit targetUnit)
    {
        super(entryUnit, targetUnit);
        turrets = new Unit[2];
        turretIds = new long[2];
        spawnOffset = 60;
        spawnOffsetB = 60;
        setSpeed(2000);
        // Half of the entry life; the fight moves on to phase 2 once the target's life falls
        // below it.
        halfPoint = entryUnit.life >> 1;
    }

    // Move in from the right edge, park, fire the support barrage.
    public final void run()
    {
        switch(dx)
        {
        default:
            break;

        case 0:
            // dx is the phase and dy the tick counter; phase 0 slides left 1500 per tick until
            // past entryStopX.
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
            case 14:
                // Spawn side turrets
                turrets[0] = World.enemies.addByPoint((byte)1, SkinTable.getSkin((byte)0), 3000, 245760, spawnOffset << 10);
                // Turret life is multiplied by 3 + difficulty.
                turrets[0].life *= 3 + GameConstants.difficulty;
                turrets[0].setFlag(1);
                // Turret uids are stored so later fire can check that the slot still holds the
                // same unit.
                turretIds[0] = turrets[0].newUid();
                turrets[1] = World.enemies.addByPoint((byte)1, SkinTable.getSkin((byte)0), 3000, 245760, 320 - spawnOffset << 10);
                turrets[1].life *= 3 + GameConstants.difficulty;
                turrets[1].setFlag(1);
                turretIds[1] = turrets[1].newUid();
                // fall through

            case 2:
            case 6:
            case 10:
            case 18:
                counter++;
                // Selects skin 9, 10, 11, 13 or 14 for ticks 2, 6, 10, 14 and 18.
                interval = (byte)(9 + (dy - 2) / 4);
                for(int j = 0; j < 12; j++)
                    World.enemyShots.addShotFromSprite(SkinTable.getSkin(interval), 4500 + 1500 * GameConstants.difficulty, counter * 15 + j * 30, target.x, target.y);

                break;

            case 140:
                // Tick 140 picks a new destination near entryStopX and centerY, then falls through to
                // launch missiles.
                init(GameConstants.entryStopX - 2000 + GameMath.randomInt() % 20000, GameConstants.centerY + GameMath.randomInt() % 25000);
                // fall through

            case 80:
            case 110:
                for(int j = 0; j < 3; j++)
                {
                    World.addBulletGroup(new HomingMissileGroup(target, destination, 10000, GameMath.randomBelow(60) + 30 - j * 60));
                }

                break;

            default:
                step();
                break;
            }
            // Turret fire on alternating shots.
            for(int j = 0; j < 2; j++)
            {
                Unit turret;
                // A turret fires only on ticks where dy mod (6 - difficulty) equals its index, so
                // difficulty 5 or more leaves turret 1 silent.
                if((turret = turrets[j]) != null && turret.uid == turretIds[j] && dy % (6 - GameConstants.difficulty) == j)
                    World.enemyShots.addShot((byte)0, 2500, destination.x, destination.y, turret.x, turret.y);
            }

            // The phase 1 cycle is 200 ticks long.
            dy = (dy + 1) % 200;
            if(target.life < halfPoint)
            {
                dx = 2;
                dy = 0;
                init(GameConstants.entryStopX, GameConstants.centerY);
            }
            break;

        case 2:
            if(step())
                dx = 3;
            break;

        case 3:
            // Phase 3 repeats every 160 ticks: escorts at ticks 40 and 120, a spiral group every
            // 25 ticks.
            if(dy == 40)
                World.enemies.addCrowdThrow(SkinTable.getSkin((byte)14), GameConstants.entryStopX, spawnOffsetB << 10);
            else
            if(dy == 120)
                World.enemies.addCrowdThrow(SkinTable.getSkin((byte)14), GameConstants.entryStopX, 320 - spawnOffsetB << 10);
            if(dy % 25 == 0)
                World.addBulletGroup(new SpiralUnitGroup(target, target.x - 40000, destination.y));
            dy = (dy + 1) % 160;
            break;
        }
    }

    private final int halfPoint;
    private byte counter;
    private byte interval;
    private Unit turrets[];
    private long turretIds[];
    private int spawnOffset;
    private int spawnOffsetB;
}
