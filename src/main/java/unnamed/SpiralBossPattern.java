/*
 * Each call to run advances the boss by one tick, using the Mover fields dx and dy, the move
 * methods init and step, and target as the boss unit. Shots go to World.enemyShots. Lasers are
 * units from World.enemies, each wrapped in its own BreedShot group. Shot speeds rise with
 * GameConstants.difficulty.
 */
package unnamed;

import game.GameConstants;
import game.SkinTable;
import game.World;

/**
 * Boss pattern driven by dx as the phase and dy as the tick counter within it: enter from the
 * right, fire spiral volleys, then move to a fixed point and orbit lasers once life falls below
 * half its starting value.
 */
final class SpiralBossPattern extends Mover {
    private final int retreatThreshold;

    /**
     * Advances 0, 1, 2 on each new position and selects shotSprite 11, 12 or 13.
     */
    private byte variant = 0;
    /**
     * Vertical drift per tick during the drift ticks: -3000 when the boss's y is above 100000,
     * +3000 otherwise.
     */
    private int bulletDrift;

    /**
     * After a move finishes, counts down by one each tick; volleys fire at 10, 6 and 2.
     */
    private byte shotTimer;
    /**
     * Phase 3 lasers, each paired with the uid it had when created; a unit whose uid no longer
     * matches is treated as gone and left alone.
     */
    private Unit[] shotUnits = new Unit[3];
    private long[] shotIds = new long[3];
    /**
     * Radius factor for the orbit, raised by one per tick up to 50, so the lasers spiral outward.
     */
    private byte spawnProgress;

    private byte shotSprite = 11;

    public SpiralBossPattern(Unit owner, Unit target) {
        super(owner, target);
        this.setSpeed(6000);
        // Half of the owner's starting life; phase 1 ends once the target's life drops below
        // this.
        this.retreatThreshold = owner.life >> 1;
    }

    public final void run() {
        switch (this.dx) {
            case 0: {
                this.target.x -= 1500;
                if (this.target.x < GameConstants.entryStopX) {
                    this.dx = 1;
                    this.dy = 0;
                    this.target.state = 0;
                    return;
                }
                break;
            }
            case 1: {
                // Ticks 5, 35 and 65 choose a new random y and reset the volley timer; all other
                // ticks either move or fire.
                if (this.dy != 5 && this.dy != 35 && this.dy != 65) {
                    Unit shot;
                    if (!this.isFinished()) {
                        this.step();
                    } else if (--this.shotTimer == 10) {
                        for (int i = 0; i < 6; ++i) {
                            World.enemyShots.addShotFromSprite(SkinTable.getSkin(this.shotSprite), 4500 + 1500 * GameConstants.difficulty, 80 + i * 30, this.target.x, this.target.y);
                        }
                    } else if (this.shotTimer == 6) {
                        for (int i = 0; i < 6; ++i) {
                            World.enemyShots.addShotFromSprite(SkinTable.getSkin(this.shotSprite), 4500 + 1500 * GameConstants.difficulty, 90 + i * 30, this.target.x, this.target.y);
                        }
                    } else if (this.shotTimer == 2) {
                        for (int i = 0; i < 6; ++i) {
                            World.enemyShots.addShotFromSprite(SkinTable.getSkin(this.shotSprite), 4500 + 1500 * GameConstants.difficulty, 100 + i * 30, this.target.x, this.target.y);
                        }
                        if (this.target.y > 100000) {
                            this.bulletDrift = -3000;
                        } else {
                            this.bulletDrift = 3000;
                        }
                    } else if (this.dy > 100 && this.dy <= 130) {
                        if (this.dy % 3 == 0) {
                            for (int i = 2 + GameConstants.difficulty; i > 0; --i) {
                                World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte) 6), 1000 + GameMath.randomBelow(3000), 120 + GameMath.randomBelow(120), this.target.x, this.target.y);
                            }
                        }
                        final Unit target = this.target;
                        target.y += this.bulletDrift;
                    } else if (this.dy == 140) {
                        (shot = World.enemies.addSilenceMove(SkinTable.getSkin((byte) 14), 3000, this.target.x, this.target.y, this.destination.x, this.destination.y)).setFlag(1);
                        shot.life = this.destination.damage << 3;
                        shot.newUid();
                        World.addBulletGroup(new BreedShot(shot));
                    }
                } else {
                    // New y is (randomBelow(150) + 28) << 10: a random 50 gives 78 << 10 = 79872.
                    this.init(this.target.x, GameMath.randomBelow(150) + 28 << 10);
                    this.shotTimer = 12;
                    this.variant = (byte) ((this.variant + 1) % 3);
                    this.shotSprite = (byte) (11 + this.variant);
                }
                this.dy = (this.dy + 1) % 170;
                if (this.target.life < this.retreatThreshold) {
                    this.dx = 2;
                    this.dy = 10;
                    this.init(GameConstants.entryStopX, GameConstants.centerY);
                    return;
                }
                break;
            }
            case 2: {
                // step runs at most 9 times while dy counts down from 10; phase 3 starts on the
                // tick step reports the move done.
                if (--this.dy > 0 && this.step()) {
                    this.dx = 3;
                    this.dy = 0;
                    return;
                }
                break;
            }
            case 3: {
                if (this.dy == 0) {
                    // Replace the previous lasers with three new ones that orbit the boss.
                    for (int i = 0; i < 3; ++i) {
                        if (this.shotUnits[i] != null && this.shotUnits[i].uid == this.shotIds[i]) {
                            this.shotUnits[i].state = Unit.STATE_INACTIVE;
                        }
                        Unit shot;
                        (shot = World.enemies.addSilenceMove(SkinTable.getSkin((byte) 14), 3000, this.target.x, this.target.y, this.target.x, this.target.y)).setFlag(1);
                        shot.life = this.destination.damage << 3;
                        shot.newUid();
                        World.addBulletGroup(new BreedShot(shot));
                        this.shotUnits[i] = shot;
                        this.shotIds[i] = shot.uid;
                    }
                    this.spawnProgress = 0;
                }
                if (this.spawnProgress < 50) {
                    ++this.spawnProgress;
                }
                for (int i = 0; i < 3; ++i) {
                    final Unit shot = this.shotUnits[i];
                    if (shot != null && this.shotUnits[i].uid == this.shotIds[i]) {
                        // The angle (dy << 2) + i * 120 keeps the lasers 120 degrees apart and
                        // turns them 4 degrees per tick. Each offset is the cos or sin value times
                        // spawnProgress, so the orbit widens over the first 50 ticks of every
                        // 200-tick cycle.
                        shot.x = this.target.x + GameMath.cos((this.dy << 2) + i * 120) * this.spawnProgress;
                        shot.y = this.target.y + GameMath.sin((this.dy << 2) + i * 120) * this.spawnProgress;
                    }
                }
                // Every 40 ticks, eight shots spread from 120 to 225 degrees.
                if (this.dy % 40 == 0) {
                    for (int i = 0; i < 8; ++i) {
                        World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte) 6), 4500 + 1500 * GameConstants.difficulty, 120 + i * 15, this.target.x, this.target.y);
                    }
                }
                this.dy = (this.dy + 1) % 200;
                break;
            }
        }
    }
}
