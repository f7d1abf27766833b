/*
 * Holds a counter that starts at -10; getValue reads it, and getAndIncrement returns it before
 * adding one.
 */
package unnamed;

final class Cooldown
{
    public Cooldown(EnemyStopGroup group)
    {
        this.value = -10;
    }

    // Field declarations
    private int value;

    static int getValue(Cooldown cd)
    {
        return cd.value;
    }

    static int getAndIncrement(Cooldown cd)
    {
        return cd.value++;
    }
}
