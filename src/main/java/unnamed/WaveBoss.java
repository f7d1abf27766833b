/*
 * Runs a five-phase boss script driven by dx (phase) and dy (tick counter), one tick per run()
 * call. Phase 0 slides in from the right. Phase 1 fires three six-shot fans and hands over at tick
 * 11. Phase 2 cycles 180 ticks of BossGroup spawns, moves and volleys until life falls below half.
 * Phase 3 steps toward the park point for 31 ticks, and then phase 4 loops ring effects and
 * falling shots with no further change of phase. Moves use Mover's init, step and isFinished.
 */
package unnamed;

import game.GameConstants;
import game.SkinTable;
import game.World;

// Wave boss fight routine.
final class WaveBoss extends Mover
{

    public WaveBoss(Unit entryUnit, Unit targetUnit)
    {
        super(entryUnit, targetUnit);
        setSpeed(6000);
        // Half of the entry life; crossing below it sends the fight to phase 3.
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
            case 2:
            case 6:
            case 10:
                for(int j = 0; j < 6; j++)
                    World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte)6), 4500 + 1500 * GameConstants.difficulty, 82 + (dy << 1) + j * 30, target.x, target.y);

                break;

            case 11:
                dx = 2;
                dy = 0;
                break;
            }
            dy++;
            break;

        case 2:
            if(dy == 15 || dy == 105)
            {
                // Spawns 2 + difficulty BossGroup units at ticks 15 and 105 of each 180-tick
                // cycle.
                for(int j = 2 + GameConstants.difficulty; j > 0; j--)
                    World.addBulletGroup(new BossGroup(GameMath.randomBelow(180000)));

            } else
            if(dy % 45 == 0)
            {
                // At ticks 0, 45, 90 and 135 the move is re-armed with the target's own x and the
                // current destination y, and twelve volleys are loaded to fire once the move
                // finishes.
                init(target.x, destination.y);
                volleyCount = 12;
            } else
            if(!isFinished())
                step();
            else
            if(volleyCount > 0)
            {
                volleyCount--;
                // volleyCount is decremented first, so 11, 9 and so on down to 1 fire a single
                // shot at 180 and 10 down to 0 fire the pair at 140 and 220; six singles and six
                // pairs per load.
                if((volleyCount & 1) != 0)
                    World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte)6), 6500 + 1500 * GameConstants.difficulty, 180, target.x, target.y);
                else
                {
                    World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte)6), 6500 + 1500 * GameConstants.difficulty, 140, target.x, target.y - 20000);
                    World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte)6), 6500 + 1500 * GameConstants.difficulty, 220, target.x, target.y + 20000);
                }
            }
            dy = (dy + 1) % 180;
            // Checked every tick of phase 2; crossing half life points the move back at the park
            // point for phase 3.
            if(target.life < halfPoint)
            {
                dx = 3;
                dy = 0;
                init(GameConstants.entryStopX, GameConstants.centerY);
            }
            break;

        case 3:
            step();
            // dy reaches 31 after 31 ticks of stepping, which starts phase 4 with both burst
            // offsets cleared.
            if(++dy > 30)
            {
                dx = 4;
                dy = 0;
                burstStepA = 0;
                burstStepB = 0;
            }
            break;

        case 4:
            // A falling shot at angle 270 starts at a random x below 160000 every 10 - difficulty
            // ticks.
            if(dy % (10 - GameConstants.difficulty) == 0)
                World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte)13), 1500, 270, GameMath.randomBelow(160000), 1);
            if(dy == 0)
                World.addBulletGroup(new RingEffect(30 + GameMath.randomBelow(100), 25 + GameMath.randomBelow(150), 4, 4));
            // Rings go off at tick 0 and at the two burst offsets; with both offsets 0 in the
            // first cycle, three rings start on the same tick.
            if(dy == burstStepA)
                World.addBulletGroup(new RingEffect(30 + GameMath.randomBelow(100), 25 + GameMath.randomBelow(150), 4, 4));
            if(dy == burstStepB)
                World.addBulletGroup(new RingEffect(30 + GameMath.randomBelow(100), 25 + GameMath.randomBelow(150), 4, 4));
            dy++;
            // At the end of each 45-tick cycle burstStepA grows by 1 up to 15 and burstStepB by 2
            // up to 30, so the rings spread to ticks 0, 15 and 30.
            if(dy == 45)
            {
                dy = 0;
                if(burstStepA < 15)
                    burstStepA++;
                if(burstStepB < 30)
                    burstStepB += 2;
            }
            break;
        }
    }

    private final int halfPoint;
    private byte burstStepA;
    private byte burstStepB;
    private byte volleyCount;
}
