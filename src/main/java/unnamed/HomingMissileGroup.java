package unnamed;

public final class HomingMissileGroup extends SlotUnitGroup {

    /** Target the missiles lock onto */
    private Unit target;

    /** Ticks elapsed since spawn */
    private byte tickCount;

    /** Number of missiles currently active in the group */
    private byte activeCount;

    /**
     * Creates a homing missile group with six missiles.
     *
     * @param source     origin unit defining spawn position
     * @param target     unit that the missiles track
     * @param speed      unused
     * @param angle      launch angle in degrees
     */
    public HomingMissileGroup(Unit source, Unit target, int speed, int angle) {
        super(6);

        // Initial velocity from the launch angle
        int velX = (10000 * GameMath.cos(angle)) >> 10;
        // The vector is 10000 units long: cos/sin return values scaled by 1024, so the shift by 10
        // cancels that scale. Y is negated so that a positive angle points up the screen.
        int velY = (-10000 * GameMath.sin(angle)) >> 10;

        Unit missile;
        // Slots are filled from index 5 down to 0, so every slot in the six-unit group holds a
        // missile when the constructor returns.
        for (int i = 6; i > 0; i--) {
            missile = game.World.unitPool.obtain(
                    game.SkinTable.getSkin((byte) 4),
                    source.x, source.y,
                    0, game.GameConstants.shotDamage, 0, 0
            );
            missile.motion = new MissileVelocity(this, velX, velY);
            setUnit(missile, i - 1);
        }

        this.target = target;
    }

    /**
     * Updates all active missiles: tracks target, applies motion, and handles deactivation.
     */
    public final void update() {
        tickCount++;
        // Missiles are released one per tick: on tick n only the first min(n, 6) slots move, so
        // the six leave the source staggered instead of all at once.
        activeCount = (tickCount > 6) ? (byte) 6 : tickCount;

        Unit missile;
        for (int i = 0; i < activeCount; i++) {
            if ((missile = units[i]) == null) {
                continue;
            }

            MissileVelocity motion = (MissileVelocity) missile.motion;

            // Homing behavior
            if (tickCount < 20 && ((Unit) target).active && target.state != 3) {
                int dx = target.x - missile.x;
                int dy = target.y - missile.y;
                // This is used as a divisor, so a missile sitting exactly on the target gets no pull.
                int dist = GameMath.approxDistance(dx, dy);
                // Each tick adds a pull of about 2000 units toward the target. For dx=3000,
                // dy=4000, dist is about 5250, which adds roughly 1142 to X and 1523 to Y.
                if (dist != 0) {
                    MissileVelocity.accumulateX(motion, dx * 2000 / dist);
                    MissileVelocity.accumulateY(motion, dy * 2000 / dist);
                }
            }

            // Apply movement
            missile.x += MissileVelocity.getVelocityX(motion);
            missile.y += MissileVelocity.getVelocityY(motion);
        }

        // Deactivate after striking or leaving bounds
        for (int i = 6; i > 0; ) {
            i--;
            if ((missile = units[i]) != null &&
                (missile.x < -5000 ||
                 (missile.x < 100000 && (missile.y < -5000 || missile.y > 336896)) ||
                 missile.state == 3)) {
                removeUnitAt(i);
            }
        }

        // After 50 ticks the group is cleared, whether or not any missile is left.
        if (tickCount > 50) {
            clear();
            finished = true;
        }
    }
}
