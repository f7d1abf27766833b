/*
 * Holds one parsed spawn row: StageLoader fills number, kind, X, Y and speed from five tokens read
 * in that order.
 */
package game;

// One scripted spawn entry from a stage script file.
final class SpawnEntry {
    public int number;
    public byte kind;
    public short positionX;
    public short positionY;
    public short speed;

    public SpawnEntry(final int number, final byte kind, final short positionX, final short positionY, final short speed) {
        this.kind = kind;
        this.number = number;
        this.positionX = positionX;
        this.positionY = positionY;
        this.speed = speed;
    }
}
