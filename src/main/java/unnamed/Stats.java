/*
 * Holds health, x and y velocity, time left and phase for one enemy. All fields are read and
 * changed through static accessors that take the instance as their first argument. Every setter,
 * and the in-place updates reduceHealth and addVelocityX, returns the new value. Neither
 * constructor sets a field, so each starts at 0.
 */
package unnamed;

final class Stats {
    private int health;
    private int velocityX;
    private int velocityY;
    private int timeLeft;
    private int phase;

    private Stats(final GroupEnemySimple groupEnemySimple) {
    }

    Stats(final GroupEnemySimple groupEnemySimple, final Placeholder3 placeholder3) {
        this(groupEnemySimple);
    }

    static int setVelocityX(final Stats stats, final int velocityX) {
        return stats.velocityX = velocityX;
    }

    static int setVelocityY(final Stats stats, final int velocityY) {
        return stats.velocityY = velocityY;
    }

    static int setHealth(final Stats stats, final int health) {
        return stats.health = health;
    }

    static int setTimeLeft(final Stats stats, final int timeLeft) {
        return stats.timeLeft = timeLeft;
    }

    static int setPhase(final Stats stats, final int phase) {
        return stats.phase = phase;
    }

    static int getTimeLeft(final Stats stats) {
        return stats.timeLeft;
    }

    static int getVelocityY(final Stats stats) {
        return stats.velocityY;
    }

    static int getHealth(final Stats stats) {
        return stats.health;
    }

    static int getVelocityX(final Stats stats) {
        return stats.velocityX;
    }

    /**
     * Subtracts n and returns the result, which can go below zero.
     */
    static int reduceHealth(final Stats stats, final int n) {
        return stats.health -= n;
    }

    static int addVelocityX(final Stats stats, final int n) {
        return stats.velocityX += n;
    }

    static int getPhase(final Stats stats) {
        return stats.phase;
    }
}
