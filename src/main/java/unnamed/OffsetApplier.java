/*
 * Stores an x and y offset through static setters that return the stored value. applyOffset adds
 * both to a unit's coordinates; neither constructor argument is kept.
 */
package unnamed;

/**
 * {@code OffsetApplier} holds and applies offset for {@code Unit}s.
 */
final class OffsetApplier {
	private int offsetX;
	private int offsetY;
	
	private OffsetApplier(final RadialShot owner){
	}
	OffsetApplier(final RadialShot owner, final Placeholder2 access){
		this(owner);
	}
	static int setOffsetX(final OffsetApplier applier, final int offsetX){
		return applier.offsetX = offsetX;
	}
	static int setOffsetY(final OffsetApplier applier, final int offsetY){
		return applier.offsetY = offsetY;
	}
	static void applyOffset(final OffsetApplier applier, final Unit unit){
		unit.x += applier.offsetX;
		unit.y += applier.offsetY;
	}
}
