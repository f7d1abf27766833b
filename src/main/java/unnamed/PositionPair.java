/*
 * Mutable x and y pair, changed through static accessors: resetX sets x to 500 and returns 500,
 * and decrementY returns y before lowering it by one.
 */
package unnamed;

final class PositionPair {
    private int xPos;
    private int yPos;

    public PositionPair(final GroupEnemySimple groupEnemySimple, final int xPos, final int yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
    }

    static int getY(final PositionPair positionPair) {
        return positionPair.yPos;
    }

    static int getX(final PositionPair positionPair) {
        return positionPair.xPos;
    }

    static int resetX(final PositionPair positionPair, final int xPos) {
        return positionPair.xPos = 500;
    }

    static int decrementY(final PositionPair positionPair) {
        return positionPair.yPos--;
    }
}
