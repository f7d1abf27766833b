package unnamed;

/**
 * Plain point record with a kind; the group argument is not stored.
 */
final class Waypoint
{
    public Waypoint(PickupGroup group, byte kind, int x, int y)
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
