package unnamed;

/**
 * Plain point record with a kind; the config argument is not stored.
 */
final class Waypoint
{
    public Waypoint(GroupEBBoss config, byte kind, int x, int y)
    {
        this.kind = kind;
        this.x = x;
        this.y = y;
    }

    // Field declarations
    byte kind;
    int x;
    int y;
}
