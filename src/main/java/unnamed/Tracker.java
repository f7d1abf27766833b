/*
 * Stores a fixed position and a byte counter; nextCount returns the current count, then increments
 * it, so the first call gives 0.
 */
package unnamed;

final class Tracker {

	private byte count = 0;

	private int posX;

	private int posY;

	public Tracker(MageGroup group, int posX, int posY) {
		this.posX = posX;
		this.posY = posY;
	}

	static byte getCount(Tracker tracker) {
		return tracker.count;
	}

	static int getPosX(Tracker tracker) {
		return tracker.posX;
	}

	static int getPosY(Tracker tracker) {
		return tracker.posY;
	}

	static byte nextCount(Tracker tracker) {
		return tracker.count++;
	}
}
