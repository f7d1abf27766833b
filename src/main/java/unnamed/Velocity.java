/*
 * Gives a unit an accelerating motion along angle n. Each step adds a fixed increment to each axis
 * offset until that offset's size reaches the axis limit, then moves the unit by the offsets.
 */
package unnamed;

final class Velocity {
    private final int limitX;
    private final int limitY;
    private int offsetX;
    private int offsetY;
    private int speedX;
    private int speedY;

    private Velocity(final BreedShot breedShot, final int n, final int n2) {
        // Limits are the sizes of cos and sin times 5500, shifted right by 10.
        this.limitX = Math.abs(GameMath.cos(n) * 5500) >> 10;
        this.limitY = Math.abs(GameMath.sin(n) * 5500) >> 10;
        this.speedX = GameMath.cos(n) * n2 >> 10;
        this.speedY = GameMath.sin(n) * n2 >> 10;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    Velocity(final BreedShot breedShot, final int n, final int n2, final Reserved reserved) {
        // Builds with 150 as the base increment, which is then scaled by cos and sin.
        this(breedShot, n, 150);
    }

    static void step(final Velocity velocity, final Unit unit) {
        final Unit target = unit;
        final Velocity self = velocity;
        // Accelerates until the per-axis limit is reached.
        if (velocity.limitX > Math.abs(self.offsetX)) {
            self.offsetX += self.speedX;
        }
        if (self.limitY > Math.abs(self.offsetY)) {
            self.offsetY += self.speedY;
        }
        target.x += self.offsetX;
        target.y += self.offsetY;
    }
}
