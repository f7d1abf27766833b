/*
 * Emits and moves shots from one followed unit. While that unit keeps the uid read at
 * construction, two shots are added at its position on each frame where GameConstants.state is a
 * multiple of (6 - difficulty). Every update then steps each shot and removes those off the field
 * or inactive.
 */
package unnamed;

import game.GameConstants;
import game.SkinTable;
import game.World;

public final class BreedShot extends CompactUnitGroup {

	private Unit unit;
	private long uid;

	public BreedShot(Unit u) {
		super(30);
		this.unit = u;
		uid = u.uid;
		finished = false;
	}

	public final void update() {
		// A different uid ends emission even when the same object is still referenced.
		if ((unit == null) || (uid != unit.uid)) {
			finished = true;
			unit = null;
		} else if (GameConstants.state % (6 - GameConstants.difficulty) == 0)
			for (int i = 0; i < 2; i++) {
				Unit b = World.unitPool.obtain(SkinTable.getSkin((byte)4),
						unit.x, unit.y, 1, GameConstants.shotDamage, 0, 0);
				b.motion = new Velocity(this, GameMath.randomInt(), 150, null);
				try {
					add(b);
				} catch (IllegalAccessException e) {
					System.out.println("[GroupEBBreed.act]: UnitGroup Full.");
					e.printStackTrace();
				}
			}
		int i = count;
		while (i > 0) {
			final Unit u = units[--i];
			if ((u.x < -5000) || (u.x > 256000) || (u.y < -5000) || (u.y > 336896) || (u.state == Unit.STATE_INACTIVE)) {
				removeAt(i);
				System.out.println("REMOVE" + u.uid);
			} else
				Velocity.step((Velocity)u.motion, u);
		}
	}

}
