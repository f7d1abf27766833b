/*
 * Moves straight bullets that wrap once around the field. addByAngle gives each bullet a fixed
 * step of speed times the cosine and negated sine of the angle. update moves each bullet by that
 * step, and the group is marked finished once the owner's type no longer matches the one read at
 * construction.
 */
package unnamed;

import game.GameConstants;
import game.SkinTable;
import game.World;

public final class SweepShot extends CompactUnitGroup {

	private final Unit owner;
	private final byte ownerKind;
	private int wallX = 240 << 10, wallY = 320 << 10;

	public SweepShot(Unit o) {
		super(70);
		this.owner = o;
		this.ownerKind = o.type;
		finished = false;
	}

	public final void addByAngle(byte imageId, int speed, int angle, int cx, int cy) {
		final Unit temp = World.unitPool.obtain(SkinTable.getSkin(imageId),
				cx, cy, 1, GameConstants.shotDamage, 0, 0);
		StateHolder s = new StateHolder(this, null);
		temp.motion = s;
		StateHolder.setValueX(s, speed * GameMath.cos(angle) >> 10);
		StateHolder.setValueY(s, -speed * GameMath.sin(angle) >> 10);
		try {
			super.add(temp);
		} catch (IllegalAccessException e) {
			System.out.println("[GroupEBSimple.addByAngel]: UnitGroup Full.");
			e.printStackTrace();
		}
	}

	public final void update() {
		int i = this.count;
		while (i > 0) {
			final Unit u = this.units[--i];
			StateHolder s = ((StateHolder)u.motion);
			if ((u.state == Unit.STATE_INACTIVE)) {
				removeAt(i);
				continue;
			}
			// a bullet leaving the screen wraps around once, the second time it dies
			if (u.x < 0)
				if (StateHolder.getFlag(s) == 0) {
					// Example: x = -1000 wraps to 244760 when wallX is 245760.
					StateHolder.setFlag(s, (byte)1);
					u.x += wallX;
					continue;
				} else {
					// A second crossing only marks the bullet inactive; the check above removes it
					// on the next update.
					u.state = Unit.STATE_INACTIVE;
					continue;
				}
			else if (u.x > wallX)
				if (StateHolder.getFlag(s) == 0) {
					StateHolder.setFlag(s, (byte)1);
					u.x -= wallX;
					continue;
				} else {
					u.state = Unit.STATE_INACTIVE;
					continue;
				}
			else if (u.y < 0)
				if (StateHolder.getFlag(s) == 0) {
					StateHolder.setFlag(s, (byte)1);
					u.y += wallY;
					continue;
				} else {
					u.state = Unit.STATE_INACTIVE;
					continue;
				}
			else if (u.y > wallY)
				if (StateHolder.getFlag(s) == 0) {
					StateHolder.setFlag(s, (byte)1);
					u.y -= wallY;
					continue;
				} else {
					u.state = Unit.STATE_INACTIVE;
					continue;
				}
			// Only one edge is handled per frame, in the order left, right, top, bottom. This line
			// is reached only when no edge was crossed, so a wrapping bullet does not move that
			// frame.
			u.x += StateHolder.getValueX(s);
			u.y += StateHolder.getValueY(s);
		}
		if (this.ownerKind != owner.type) finished = true;
	}

}
