/*
 * Spawns enemy units from the world's unit pool and moves them each tick according to unit.type.
 * Each add method obtains a unit, sets its type and attaches a per-type motion object in
 * unit.motion (CounterHolder, Stats or PositionPair). update() casts unit.motion back by the same
 * type, so a type's spawn setup and its update case must change together. update() walks the group
 * backward, moves or removes each unit, and emits enemy shots or spawns bullet groups through
 * game.World. game.GameConstants.state is read as a clock for shot timing, and entryStopX as the x
 * where entering units stop or turn.
 */
package unnamed;

public final class GroupEnemySimple extends CompactUnitGroup
{
    // Field declarations
    private final Unit ownerUnit;

    /**
     * Initializes a new GroupEnemySimple.
     */
    public GroupEnemySimple(Unit ownerUnit)
    {
        super(20);
        this.finished = false;
        // ownerUnit is read only in update(), as the position passed with each aimed shot of a
        // regular or rotating enemy.
        this.ownerUnit = ownerUnit;
    }

    public final Unit addByPoint(byte type, SpriteEntry sprite, int speed, int targetX, int targetY)
    {
        // The unit starts at (targetX, targetY); the point it heads for is computed below.
        Unit unit = game.World.unitPool.obtain(sprite,
                                                       targetX,
                                                       targetY,
                                                       game.GameConstants.enemyLife,
                                                       game.GameConstants.enemyDamage,
                                                       game.GameConstants.enemyDefence,
                                                       game.GameConstants.enemyHealth);

        unit.type = type;
        switch (type)
        {
            case TYPE_ENEMY_REGULAR:
            case TYPE_ENEMY_ROTATING:
            {
                CounterHolder counter = new CounterHolder(this, null);
                unit.motion = (Object)counter;

                int variA = 0;
                if (type == TYPE_ENEMY_REGULAR)
                {
                    // Pick a random vertical aim point no further than 30000 from the start
                    while (Math.abs((variA = -5000 + GameMath.randomBelow(341896)) - targetY) > 30000)
                        ;
                }
                else
                    variA = targetY;

                // The heading is toward x = -2000, just past the left edge. A rotating enemy keeps
                // its start y, so variC is 0 and it flies straight left. For example, targetX
                // 200000 gives variB -202000, and with variC 0 the step is about (-speed, 0).
                int variB = -2000 - targetX;
                int variC = variA - targetY;
                int variD = GameMath.approxDistance(variB, variC);

                // first holds the game.GameConstants.state value after which the unit next fires,
                // 20 to 39 ticks ahead. It is set before the divisions so the timing survives a
                // zero distance; in that case the division throws and both velocity setters are
                // skipped.
                try
                {
                    CounterHolder.setFirst(counter, game.GameConstants.state + PROJECTILE_SPEED + GameMath.randomBelow(PROJECTILE_SPEED));
                    CounterHolder.setSecond(counter, speed * variB / variD);
                    CounterHolder.setThird(counter, speed * variC / variD);
                }
                catch (ArithmeticException ex)
                {
                    System.out.println("[GroupEnemySimple.addByPoint()]: chord cannot be 0.");
                }
            }
            break;

            case TYPE_SHIELD_GUARD:
            {
                // Stats fields are reused for the arc: velocityX is the current angle and
                // velocityY the angular step, both in degrees << 10; health is the angle still to
                // turn; timeLeft is the entry step and later the arc centre x; phase is the arc
                // centre y.
                Stats stats = new Stats(this, null);
                unit.motion = (Object)stats;

                // Starting low (y over 88000), the arc runs from 270 degrees down to 180 about a
                // centre 102400 above the crossing point. Otherwise it runs from 90 up to 180
                // about a centre 102400 below it.
                if (targetY > 88000)
                {
                    Stats.setVelocityX(stats, 276480);
                    // The angular step in degrees << 10 for the linear speed on a radius of 102400;
                    // the shift comes first so small speeds keep a step.
                    Stats.setVelocityY(stats, (-speed * 180 << 10) / 321700);
                    Stats.setHealth(stats, -92160);
                }
                else
                {
                    Stats.setVelocityX(stats, 92160);
                    Stats.setVelocityY(stats, (speed * 180 << 10) / 321700);
                    Stats.setHealth(stats, 92160);
                }
                // Stored as the horizontal step used while the unit is right of entryStopX; negative
                // means it moves left.
                Stats.setTimeLeft(stats, -speed);
            }
            break;

            case TYPE_SPLIT_BOMB:
                // No break: split bombs take eight times the life and then share the effect spawner's
                // counter setup.
                unit.life <<= 3;
            case TYPE_EFFECT_SPAWNER:
            {
                CounterHolder counter = new CounterHolder(this, null);
                unit.motion = (Object)counter;

                // first is held at 0 while the unit enters, then drives the spawn cycle or the
                // shot angle; second is the horizontal step, negative so the unit enters moving
                // left.
                CounterHolder.setFirst(counter, 0);
                CounterHolder.setSecond(counter, -speed);
            }
            break;
        }

        try
        {
            super.add(unit);
        }
        catch (IllegalAccessException ex)
        {
            System.out.println("[GroupEnemySimple.addByPoint]: UnitGroup Full.");
            ex.printStackTrace();
        }
        return unit;
    }

    public final Unit addSilenceMove(SpriteEntry sprite, int speed, int startX, int startY, int targetX, int targetY)
    {
        Unit unit = game.World.unitPool.obtain(sprite,
                                                       startX,
                                                       startY,
                                                       game.GameConstants.enemyLife,
                                                       game.GameConstants.enemyDamage,
                                                       game.GameConstants.enemyDefence,
                                                       game.GameConstants.enemyHealth);

        unit.type = TYPE_QUIET_SHOT;
        CounterHolder counter = new CounterHolder(this, null);
        unit.motion = (Object)counter;

        // The velocity is the vector toward the target scaled by speed. If both points coincide,
        // both steps are 0 and the unit stays put instead of dividing by zero.
        int variB = targetX - startX;
        int variC = targetY - startY;
        int variD = GameMath.approxDistance(variB, variC);

        if (variD == 0)
        {
            CounterHolder.setSecond(counter, 0);
            CounterHolder.setThird(counter, 0);
        }
        else
        {
            CounterHolder.setSecond(counter, speed * variB / variD);
            CounterHolder.setThird(counter, speed * variC / variD);
        }

        try
        {
            super.add(unit);
        }
        catch (IllegalAccessException ex)
        {
            System.out.println("[GroupEnemySimple.addSilenceMove]: UnitGroup Full.");
            ex.printStackTrace();
        }
        return unit;
    }

    public final Unit addCrowdThrow(SpriteEntry sprite, int startX, int targetY)
    {
        int startY;
        int verticalSpeed;

        // A target in the lower part (y over 88000) is reached from below the screen at 337920
        // moving up; any other target is reached from -10240 above the screen moving down, at 3000
        // per tick.
        if (targetY > 88000)
        {
            startY = 337920;
            verticalSpeed = -3000;
        }
        else
        {
            startY = -10240;
            verticalSpeed = 3000;
        }

        Unit unit = game.World.unitPool.obtain(sprite,
                                                       startX,
                                                       startY,
                                                       game.GameConstants.carrierLife,
                                                       game.GameConstants.enemyDamage,
                                                       game.GameConstants.enemyDefence,
                                                       game.GameConstants.enemyHealth);

        // Crowd throwers get four times the carrier life.
        unit.life <<= 2;
        unit.type = TYPE_CROWD_THROW;
        unit.setFlag(1);

        // The second value is the tick count to reach targetY, truncated. For example, targetY
        // 200000 from 337920 at -3000 gives 137920 / 3000 = 45 ticks, so the unit stops less than
        // one step short.
        PositionPair pair = new PositionPair(this, verticalSpeed,
                (targetY - startY) / verticalSpeed);
        unit.motion = (Object)pair;

        try
        {
            super.add(unit);
        }
        catch (IllegalAccessException ex)
        {
            System.out.println("[GroupEnemySimple.addCrowdThrow]: UnitGroup Full.");
            ex.printStackTrace();
        }
        return unit;
    }

    public final Unit addGivePower(SpriteEntry sprite, int speed)
    {
        // Power items enter at (256000, 61440) with enemyHealth doubled.
        Unit unit = game.World.unitPool.obtain(sprite,
                                                       256000,
                                                       61440,
                                                       game.GameConstants.carrierLife,
                                                       game.GameConstants.enemyDamage,
                                                       game.GameConstants.enemyDefence,
                                                       game.GameConstants.enemyHealth << 1);

        CounterHolder counter = new CounterHolder(this, null);

        CounterHolder.setSecond(counter, -speed);
        CounterHolder.setThird(counter, speed >> 1);
        CounterHolder.setFirst(counter, 0);

        unit.type = TYPE_POWER_ITEM;
        unit.setFlag(2);
        unit.motion = (Object)counter;

        try
        {
            super.add(unit);
        }
        catch (IllegalAccessException ex)
        {
            System.out.println("[GroupEnemySimple.addGivePower]: UnitGroup Full.");
            ex.printStackTrace();
        }
        return unit;
    }

    /**
     * Iterates backward so removeAt at the current index never skips a unit still to be processed.
     */
    public final void update()
    {
        int index;
        for (index = this.count; index-- > 0;)
        {
            Unit unit = units[index];
            switch (units[index].type)
            {
                case TYPE_ENEMY_REGULAR:
                case TYPE_ENEMY_ROTATING:
                {
                    CounterHolder counter = (CounterHolder)unit.motion;

                    // Regular and rotating enemies leave once past the left, top or bottom margin
                    // or when inactive; the break after removeAt leaves the switch, not the loop.
                    if (unit.x < -5000 ||
                        unit.y < -5000 ||
                        unit.y > 336896 ||
                        unit.state == Unit.STATE_INACTIVE)
                    {
                        super.removeAt(index);
                        break;
                    }

                    unit.x += CounterHolder.getSecond(counter);
                    unit.y += CounterHolder.getThird(counter);
                    // When the clock passes the scheduled time, the next shot is scheduled 20 to
                    // 39 ticks later and one shot is fired, passing the owner's position and then
                    // this unit's position.
                    if (CounterHolder.getFirst(counter) < game.GameConstants.state)
                    {
                        CounterHolder.setFirst(counter, game.GameConstants.state + PROJECTILE_SPEED + GameMath.randomBelow(PROJECTILE_SPEED));
                        try
                        {
                            game.World.enemyShots.addShot((byte)0,
                                                         5000,
                                                         this.ownerUnit.x,
                                                         this.ownerUnit.y,
                                                         unit.x,
                                                         unit.y);
                        }
                        catch (RuntimeException ex)
                        {
                            ex.printStackTrace();
                            System.out.println("22222222");
                        }
                    }
                }
                break;

                case TYPE_SHIELD_GUARD:
                {
                    Stats stats = (Stats)unit.motion;

                    if (unit.x < -5000 ||
                        unit.y < -5000 ||
                        unit.y > 336896 ||
                        unit.state == Unit.STATE_INACTIVE)
                    {
                        removeAt(index);
                        break;
                    }

                    // While right of entryStopX the unit slides left; on crossing it, the crossing x
                    // and a point 102400 above or below become the centre of its arc.
                    if (unit.x > game.GameConstants.entryStopX)
                    {
                        unit.x += Stats.getTimeLeft(stats);
                        if (unit.x <= game.GameConstants.entryStopX)
                        {
                            Stats.setTimeLeft(stats, unit.x);

                            if (Stats.getVelocityY(stats) > 0)
                                Stats.setPhase(stats, unit.y + 102400);
                            else
                                Stats.setPhase(stats, unit.y - 102400);
                        }
                    }
                    else
                    {
                        // health is the turn still left: each tick it is reduced by the step and
                        // the angle advances. The last step is taken whole even if it overshoots;
                        // then health is set to 0 and velocityY is turned back from an angular
                        // step into a linear speed by inverting the spawn formula. The else branch
                        // then adds that speed to y each tick.
                        if (Stats.getHealth(stats) != 0)
                        {
                            if (Math.abs(Stats.getHealth(stats)) > Math.abs(Stats.getVelocityY(stats)))
                            {
                                Stats.reduceHealth(stats, Stats.getVelocityY(stats));
                                Stats.addVelocityX(stats, Stats.getVelocityY(stats));
                            }
                            else
                            {
                                Stats.setHealth(stats, 0);
                                Stats.addVelocityX(stats, Stats.getVelocityY(stats));
                                Stats.setVelocityY(stats, (Stats.getVelocityY(stats) * 321700 / 180) >> 10);
                            }
                            // angle >> 10 gives whole degrees for GameMath.cos and sin. Their
                            // results, scaled by 100, are offset from the centre stored at the
                            // crossing.
                            unit.x = Stats.getTimeLeft(stats) + (GameMath.cos(Stats.getVelocityX(stats) >> 10) * 100);
                            unit.y = Stats.getPhase(stats) - (GameMath.sin(Stats.getVelocityX(stats) >> 10) * 100);
                        }
                        else
                            unit.y += Stats.getVelocityY(stats);
                    }
                }
                break;

                case TYPE_CROWD_THROW:
                {
                    PositionPair pair = (PositionPair)unit.motion;

                    if (unit.x > 256000 ||
                        unit.state == Unit.STATE_INACTIVE)
                        removeAt(index);
                    else
                    {
                        // The pair's second value counts down. While it is positive, the unit
                        // moves vertically by the first value; on the last moving tick
                        // resetX(pair, 500) is called, and getX then serves as the horizontal
                        // step. From 0 to -10 the unit waits for 11 ticks, then drifts right.
                        if (PositionPair.getY(pair) > 0)
                        {
                            unit.y += PositionPair.getX(pair);
                            if (PositionPair.getY(pair) == 1)
                                PositionPair.resetX(pair, 500);
                        }
                        else if (PositionPair.getY(pair) < -10)
                            unit.x += PositionPair.getX(pair);
                    }

                    PositionPair.decrementY(pair);

                    if (PositionPair.getY(pair) < -10)
                    {
                        // Once drifting, every fourth tick (count -12, -16 and so on) fires a
                        // spread of extraShots + 3 shots. Each shot has its own skin from index 4
                        // up, a random speed of 2500 to 6499 and a random angle of 90 to 269.
                        if (-PositionPair.getY(pair) % 4 == 0)
                        {
                            int arc = game.GameConstants.extraShots + 3;
                            while (arc-- > 0)
                                game.World.enemyShots.addShotFromSprite(
                                        game.SkinTable.getSkin((byte)(arc + 4)),
                                        2500 + GameMath.randomBelow(4000),
                                        90 + GameMath.randomBelow(180),
                                        unit.x,
                                        unit.y);
                        }
                    }
                }
                break;

                case TYPE_POWER_ITEM:
                {
                    CounterHolder counter = (CounterHolder)unit.motion;

                    if (unit.state == Unit.STATE_INACTIVE)
                        removeAt(index);
                    else
                    {
                        // first is the leg: 0 moves left until past entryStopX, 1 moves down by
                        // half the speed until y exceeds 260000, and 2 subtracts the negative step
                        // to move right until x exceeds 250000, where the unit is removed. Apart
                        // from turning inactive, this is the only way a power item leaves.
                        switch (CounterHolder.getFirst(counter))
                        {
                            case 0:
                                unit.x += CounterHolder.getSecond(counter);
                                if (unit.x < game.GameConstants.entryStopX)
                                    CounterHolder.setFirst(counter, 1);
                                break;

                            case 1:
                                unit.y += CounterHolder.getThird(counter);
                                if (unit.y > 260000)
                                    CounterHolder.setFirst(counter, 2);
                                break;

                            case 2:
                                unit.x -= CounterHolder.getSecond(counter);
                                if (unit.x > 250000)
                                    removeAt(index);
                                break;
                        }
                    }
                }
                break;

                case TYPE_EFFECT_SPAWNER:
                {
                    CounterHolder counter = (CounterHolder)unit.motion;

                    if (unit.state == Unit.STATE_INACTIVE)
                        removeAt(index);
                    else if (unit.x > game.GameConstants.entryStopX)
                    {
                        unit.x += CounterHolder.getSecond(counter);
                        CounterHolder.setFirst(counter, 0);
                    }
                    else
                    {
                        // Spawns one effect every 60 ticks while in place
                        if (CounterHolder.getFirst(counter) == 4)
                            game.World.addBulletGroup(new TriggeredGroup(unit));
                        // first cycles from 0 to 59 once the unit stops and is 4 on the fifth tick
                        // in place. So the first TriggeredGroup is added then, and later ones
                        // every 60 ticks; first is reset to 0 while the unit is still entering.
                        CounterHolder.setFirst(counter, (CounterHolder.getFirst(counter) + 1) % 60);
                    }
                }
                break;

                case TYPE_QUIET_SHOT:
                {
                    CounterHolder counter = (CounterHolder)unit.motion;
                    // Quiet shots are also removed past x 210000 on the right.
                    if (unit.x < -5000 ||
                        unit.y < -5000 ||
                        unit.y > 336896 ||
                        unit.x > 210000 ||
                        unit.state == Unit.STATE_INACTIVE)
                        removeAt(index);
                    else
                    {
                        unit.x += CounterHolder.getSecond(counter);
                        unit.y += CounterHolder.getThird(counter);
                    }
                }
                break;

                case TYPE_SPLIT_BOMB:
                {
                    CounterHolder counter = (CounterHolder)unit.motion;

                    if (unit.state == Unit.STATE_INACTIVE)
                        removeAt(index);
                    else
                    {
                        if (unit.x > game.GameConstants.entryStopX)
                        {
                            unit.x += CounterHolder.getSecond(counter);
                            CounterHolder.setFirst(counter, 0);
                        }
                        else
                        {
                            // Once stopped, each tick fires two shots at angle first * 20 plus 0
                            // to 19, with random skins 4 to 8 and speeds of 2000 to 6999;
                            // nextFirst then moves the base angle on.
                            game.World.enemyShots.addShotFromSprite(
                                                                   game.SkinTable.getSkin((byte)(4 + GameMath.randomBelow(5))),
                                                                   2000 + GameMath.randomBelow(5000),
                                                                   CounterHolder.getFirst(counter) * 20 + GameMath.randomBelow(20),
                                                                   unit.x,
                                                                   unit.y);
                            game.World.enemyShots.addShotFromSprite(
                                                                   game.SkinTable.getSkin((byte)(4 + GameMath.randomBelow(5))),
                                                                   2000 + GameMath.randomBelow(5000),
                                                                   CounterHolder.getFirst(counter) * 20 + GameMath.randomBelow(20),
                                                                   unit.x,
                                                                   unit.y);
                            CounterHolder.nextFirst(counter);
                        }
                    }
                }
                break;
            }
        }
    }

    static final int PROJECTILE_SPEED = 20;         // Base delay, in ticks, between aimed shots

    /**
     * Values of unit.type: the add methods set them and update() switches on them. addByPoint sets
     * up motion only for 0, 1, 2, 5 and 8; types 3, 4 and 7 come from their own add methods.
     */
    static final int TYPE_SPLIT_BOMB = 8;
    static final int TYPE_QUIET_SHOT = 7;
    static final int TYPE_EFFECT_SPAWNER = 5;
    static final int TYPE_CROWD_THROW = 3;
    static final int TYPE_SHIELD_GUARD = 2;
    static final int TYPE_POWER_ITEM = 4;
    static final int TYPE_ENEMY_ROTATING = 1;
    static final int TYPE_ENEMY_REGULAR = 0;
}
