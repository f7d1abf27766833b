/*
 * Each call to run advances the boss by one tick and spawns attacks through World.enemyShots,
 * World.enemies and World.addBulletGroup. The three thresholds are fixed at construction from the
 * owner's life; each is compared with the target's life to end attack phases 1, 3 and 5. Whatever
 * the phase, a pickup is also spawned whenever the low eight bits of GameConstants.state are zero.
 */
package unnamed;

import game.GameConstants;
import game.SkinTable;
import game.World;

/**
 * Boss pattern with seven phases; dx is the phase, dy the tick counter. Health drops below 3/4,
 * 1/2 and 1/4 of the starting life trigger phases 2, 4 and 6, each a 40-tick pause.
 */
final class StageBossPattern extends Mover {
    private final int retreatThreshold;
    private final int spiralThreshold;
    private final int finalThreshold;

    /**
     * Phase 5 lasers run along this y and along 327680 minus it.
     */
    private int laneOffset = 5000;

    /**
     * Sprite for phase 5 volleys: it is raised before each volley, so the sequence goes 6, 7, 8,
     * 5, 6 and onward.
     */
    private byte spriteIndex = 5;
    /**
     * Angle step between phase 7 shots: 24 at difficulty 0, 3 less per level.
     */
    private byte sweepStep;
    private SweepShot wallUnit;

    public StageBossPattern(Unit owner, Unit target) {
        super(owner, target);
        this.retreatThreshold = owner.life * 3 / 4;
        // (life << 1) / 4 is half the life: a starting life of 1000 gives thresholds of 750, 500
        // and 250.
        this.spiralThreshold = (owner.life << 1) / 4;
        this.finalThreshold = owner.life / 4;
        this.sweepStep = (byte) (24 - GameConstants.difficulty * 3);
    }

    public final void run() {
        switch (this.dx) {
            case 0: {
                this.target.x -= 1000;
                if (this.target.x < GameConstants.entryStopX) {
                    this.dx = 1;
                    this.dy = 0;
                    this.target.state = 0;
                    this.wallUnit = new SweepShot(this.target);
                    World.addBulletGroup(this.wallUnit);
                }
                break;
            }
            case 1: {
                // In each 100-tick cycle, ticks 0 to 8 fire at 90 up to 170 degrees and ticks 40
                // to 48 fire at 270 down to 190. Tick 70 fires 15 slower shots 24 degrees apart, a
                // full circle.
                if (this.dy < 9) {
                    this.wallUnit.addByAngle((byte) (4 + GameMath.randomBelow(5)), 3000, 90 + this.dy * 10, this.target.x, this.target.y);
                } else if (this.dy >= 40 && this.dy < 49) {
                    final int offset = this.dy - 40;
                    this.wallUnit.addByAngle((byte) (4 + GameMath.randomBelow(5)), 3000, 270 - offset * 10, this.target.x, this.target.y);
                } else if (this.dy == 70) {
                    for (int index = 0; index < 15; ++index) {
                        this.wallUnit.addByAngle((byte) (9 + GameMath.randomBelow(5)), 2000, index * 24, this.target.x, this.target.y);
                    }
                }
                this.dy = (this.dy + 1) % 100;
                if (this.target.life < this.retreatThreshold) {
                    this.dy = 0;
                    this.dx = 2;
                    this.wallUnit.finished = true;
                    break;
                }
                break;
            }
            case 2: {
                // dy is incremented before the test, so each pause phase ends on its 41st call.
                if (++this.dy > 40) {
                    this.dy = 0;
                    this.dx = 3;
                    break;
                }
                break;
            }
            case 3: {
                if (this.dy % 10 == 0) {
                    World.addBulletGroup(new RadialShot(5000, GameMath.randomBelow(360), this.target.x, this.target.y));
                }
                this.dy = (this.dy + 1) % 120;
                if (this.target.life < this.spiralThreshold) {
                    this.dy = 0;
                    this.dx = 4;
                    break;
                }
                break;
            }
            case 4: {
                if (++this.dy > 40) {
                    this.dy = 0;
                    this.dx = 5;
                }
                break;
            }
            case 5: {
                if (this.dy == 0) {
                    // Four lasers crossing the screen along the top and bottom lanes.
                    spawnLaser(1, this.laneOffset, 210000, this.laneOffset);
                    spawnLaser(245759, 327680 - this.laneOffset, -10, 327680 - this.laneOffset);
                    spawnLaser(1, 327680 - this.laneOffset, 210000, 327680 - this.laneOffset);
                    spawnLaser(245759, this.laneOffset, -10, this.laneOffset);
                }
                // Every 30 ticks of the 90-tick cycle, 12 shots 30 degrees apart, starting at 15
                // times the new spriteIndex: 90 degrees for sprite 6.
                if (this.dy % 30 == 0) {
                    ++this.spriteIndex;
                    if (this.spriteIndex > 8) {
                        this.spriteIndex = 5;
                    }
                    for (int index = 0; index < 12; ++index) {
                        World.enemyShots.addShotFromSprite(SkinTable.getSkin(this.spriteIndex), 4500 + 1500 * GameConstants.difficulty, this.spriteIndex * 15 + index * 30, this.target.x, this.target.y);
                    }
                }
                this.dy = (this.dy + 1) % 90;
                if (this.target.life < this.finalThreshold) {
                    this.dy = 0;
                    this.dx = 6;
                    break;
                }
                break;
            }
            case 6: {
                if (++this.dy > 40) {
                    this.dy = 0;
                    this.dx = 7;
                    break;
                }
                break;
            }
            case 7: {
                // Rings appear at ticks 10, 55 and 100 of each 140-tick cycle, and at 64, 74 and
                // 84 from the check below.
                if (this.dy % 45 == 10) {
                    World.addBulletGroup(new RingEffect(100 + GameMath.randomBelow(70), 25 + GameMath.randomBelow(150), 18, 1));
                }
                if (this.dy < 60) {
                    // For the first 60 ticks, points 25000 below and 25000 above the boss fire
                    // shots whose angles turn in opposite directions by sweepStep per tick.
                    World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte) 10), 3000 + 1000 * GameConstants.difficulty, this.dy * this.sweepStep, this.target.x, this.target.y + 25000);
                    World.enemyShots.addShotFromSprite(SkinTable.getSkin((byte) 10), 3000 + 1000 * GameConstants.difficulty, -this.dy * this.sweepStep, this.target.x, this.target.y - 25000);
                }
                if (this.dy == 64 || this.dy == 74 || this.dy == 84) {
                    World.addBulletGroup(new RingEffect(100 + GameMath.randomBelow(70), 25 + GameMath.randomBelow(150), 18, 1));
                }
                this.dy = (this.dy + 1) % 140;
                break;
            }
        }
        // The pickup's y is 100000 plus randomInt() % 70000; Java's remainder keeps that term
        // between -69999 and 69999.
        if ((GameConstants.state & 0xFF) == 0) {
            World.pickups.spawn((byte) 1, 170000, 100000 + GameMath.randomInt() % 70000);
        }
    }

    /**
     * Each laser is a World.enemies unit with flag 1 and a fresh uid, wrapped in its own BreedShot
     * group.
     */
    private static void spawnLaser(final int x1, final int y1, final int x2, final int y2) {
        Unit laser;
        (laser = World.enemies.addSilenceMove(SkinTable.getSkin((byte) 14), 2000, x1, y1, x2, y2)).setFlag(1);
        // A very large life keeps these lasers from being worn down.
        laser.life = 999999;
        laser.newUid();
        World.addBulletGroup(new BreedShot(laser));
    }
}
