package unnamed;

import game.GameConstants;
import game.SkinTable;
import game.World;

public final class RadialShot extends CompactUnitGroup {

	private int minX = 0, maxX = 240 << 10,
		minY = 0, maxY = 320 << 10;

	private byte phase;
	private long watchId;

	public RadialShot(int speed, int angle, int cx, int cy) {
		super(12);
		final Unit u = World.unitPool.obtain(SkinTable.getSkin((byte)14),
				cx, cy, game.GameConstants.state, GameConstants.shotDamage,
				game.GameConstants.offsetX, game.GameConstants.offsetY);
		u.type = 7;
		final OffsetApplier oa = new OffsetApplier(this, null);
		u.motion = oa;
		watchId = u.newUid();
		OffsetApplier.setOffsetX(oa, 5000 * GameMath.cos(angle) >> 10);
		OffsetApplier.setOffsetY(oa, -5000 * GameMath.sin(angle) >> 10);
		try {
			super.add(u);
		} catch (IllegalAccessException e) {
			System.out.println("[GroupEnemySimple.addSilenceMove]: UnitGroup Full.");
			e.printStackTrace();
		}
		phase = 0;
	}

	public final void update() {
		Unit u;
		int i;
		switch (phase) {
		case 0: // 第一階段
			// Phase 0 tracks only the shell in slot 0. If it is gone or its uid no longer matches
			// watchId, the group is done.
			if (((u = units[0]) == null) || (u.uid != watchId)) {
				finished = true;
				break;
			}
			OffsetApplier.applyOffset((OffsetApplier)u.motion, u);
			if ((u.x < minX) || (u.x > maxX) || (u.y < minY) || (u.y > maxY) ||
					(u.state == Unit.STATE_INACTIVE)) {
				// The position is saved before removeAt so the burst starts where the shell ended.
				final int x = u.x, y = u.y;
				removeAt(0);
				i = 12;
				while (i > 0) {
					--i;
					u = World.unitPool.obtain(SkinTable.getSkin((byte)4), x, y, 1, GameConstants.shotDamage, 0, 0);
					final OffsetApplier oa = new OffsetApplier(this, null);
					u.motion = oa;
					// Twelve pellets 30 degrees apart starting at 10 (10, 40, ..., 340), each at
					// speed 6000.
					OffsetApplier.setOffsetX(oa, 6000 * GameMath.cos(10 + i * 30) >> 10);
					OffsetApplier.setOffsetY(oa, -6000 * GameMath.sin(10 + i * 30) >> 10);
					try {
						super.add(u);
					} catch (IllegalAccessException e) {
						System.out.println("[GroupEBBoss5Explode.act]: UnitGroup Full.");
						e.printStackTrace();
					}
				}
				// Phase 1 only moves and culls the pellets, so the group goes once they are gone.
				phase = 1;
				finished = true;
			}
			break;
		case 1: // 第二階段
			i = count;
			while (i > 0) {
				--i;
				u = units[i];
				if ((u.x < -5000) || (u.x > 256000) || (u.y < -5000) || (u.y > 336896) ||
						(u.state == Unit.STATE_INACTIVE)) {
					removeAt(i);
					continue;
				}
				OffsetApplier.applyOffset((OffsetApplier)u.motion, u);
			}
			break;
		}
	}

}
