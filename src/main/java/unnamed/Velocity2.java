package unnamed;

final class Velocity2 {

	private int velocityX;

	private int velocityY;

	/**
	 * The group argument is not stored. Only the starting velocity is kept.
	 */
	public Velocity2(final HomingMissileGroup group, final int initialX, final int initialY) {
		this.velocityX = initialX;
		this.velocityY = initialY;
	}

	static int accumulateX(final Velocity2 instance, final int delta) {
		// Returns the new velocity after the delta is added, not the old one.
		return instance.velocityX += delta;
	}

	static int accumulateY(final Velocity2 instance, final int delta) {
		return instance.velocityY += delta;
	}

	static int getVelocityX(final Velocity2 instance) {
		return instance.velocityX;
	}

	static int getVelocityY(final Velocity2 instance) {
		return instance.velocityY;
	}
}
