/*
 * Holds an x, a y and a kind byte behind static accessors, and each setter returns the value it
 * stored. Neither constructor keeps its arguments: the package constructor only delegates to the
 * private one, which is empty.
 */
package unnamed;

final class MoveData
{
    private MoveData(BltUnitGroup bltUnitGroup)
    {
    }

    MoveData(BltUnitGroup bltUnitGroup, Placeholder2 marker)
    {
        this(bltUnitGroup);
    }

    // Field declarations
    private int x;
    private int y;
    private byte kind;
    static int setX(MoveData md, int m)
    {
        return md.x = m;
    }

    static int setY(MoveData md, int m)
    {
        return md.y = m;
    }

    static byte setKind(MoveData md, byte nkind)
    {
        return md.kind = nkind;
    }

    static byte getKind(MoveData md)
    {
        return md.kind;
    }

    static int getX(MoveData md)
    {
        return md.x;
    }

    static int getY(MoveData md)
    {
        return md.y;
    }
}
