package unnamed;

/**
 * Step per frame and frames of flight left; countDown counts one down on each call.
 */
final class Motion {
    /**
     * dx and dy are fixed at construction; only remaining changes.
     */
    private final int dx;
    private final int dy;
    private int remaining;

    public Motion(final EnemyDynamiteGroup group, final int dx, final int dy, final int remaining) {
        this.dx = dx;
        this.dy = dy;
        this.remaining = remaining;
    }

    static int getDx(final Motion motion) {
        return motion.dx;
    }

    static int getDy(final Motion motion) {
        return motion.dy;
    }

    /**
     * Returns the count after the decrement: remaining 3 gives 2, 1, 0, then negatives.
     */
    static int countDown(final Motion motion) {
        return --motion.remaining;
    }
}
