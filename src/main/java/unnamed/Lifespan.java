package unnamed;

/**
 * Frames left to a short-lived unit; getRemaining counts one down on each call.
 */
final class Lifespan {
    private int remaining;

    public Lifespan(final WarriorGroup group, final int remaining) {
        this.remaining = remaining;
    }

    /**
     * Pre-decrement: starting at 3, calls return 2, then 1, then 0.
     */
    static int getRemaining(final Lifespan lifespan) {
        return --lifespan.remaining;
    }
}
