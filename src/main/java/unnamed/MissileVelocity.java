/*
 * Holds one homing missile's velocity in fixed point. HomingMissileGroup adds its pull through
 * accumulateX and accumulateY, then moves the missile by the getters. The group argument is not
 * stored.
 */
package unnamed;

final class MissileVelocity {

	private int velocityX;

	private int velocityY;

	public MissileVelocity(final HomingMissileGroup group, final int initialX, final int initialY) {
		this.velocityX = initialX;
		this.velocityY = initialY;
	}

	static int accumulateX(final MissileVelocity instance, final int delta) {
		return instance.velocityX += delta;
	}

	static int accumulateY(final MissileVelocity instance, final int delta) {
		return instance.velocityY += delta;
	}

	static int getVelocityX(final MissileVelocity instance) {
		return instance.velocityX;
	}

	static int getVelocityY(final MissileVelocity instance) {
		return instance.velocityY;
	}
}
