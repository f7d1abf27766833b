/*
 * Holds an elapsed value set by the constructor; advance adds 1500 and returns the new total, and
 * getElapsed reads the value.
 */
package unnamed;

final class Ticker {
    private int elapsed;

    public Ticker(final ArcherGroup archerGroup, final int elapsed) {
        this.elapsed = elapsed;
    }

    static int advance(final Ticker ticker, final int n) {
        return ticker.elapsed += 1500;
    }

    static int getElapsed(final Ticker ticker) {
        return ticker.elapsed;
    }
}
