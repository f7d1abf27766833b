/*
 * Fires and moves the mage's straight bullets and aimed sub-bullets. On every 7th counter, shoot
 * adds 2, 3 or 4 straight bullets for tiers 1 to 3. When shotsAllowed, every 24th counter adds 1
 * to 3 aimed ones with double damage, headed at a target kept across calls. update moves each unit
 * by its Tracker step, with aimed bullets idle until their Tracker count reaches 6. It records a
 * hit effect for units in state 3 before removing them.
 */
package unnamed;

import game.World;
import javax.microedition.lcdui.Graphics;

/**
 * Mage weapon bullets: straight shots plus sub-bullets aimed at a locked-on target.
 */
final class MageGroup extends PlayerBulletGroup
{
	/**
	 * The image path contains level, so the straight bullets' sheet follows the level value.
	 */
	private final SpriteEntry bulletSprite = new SpriteEntry(SpriteSheet.load("/img/3" + level + "9.png", 4, 41, 20),
			(short)-20, (short)-10, (short)12, (short)3);
	private final SpriteEntry aimedBulletSprite = new SpriteEntry(SpriteSheet.load("/img/8.png", 5, 30, 30),
			(short)-15, (short)-15, (short)5, (short)5);
	private Unit target;

	public MageGroup(WeaponUpgrade upgrade)
	{
		super(upgrade);
		// PickupGroup reads pickupRadius from World.playerGroup to decide when pickups home in.
		pickupRadius = 50000;
	}

	@Override
	public final void shoot(int counter)
	{
		if (!visible) return;
		if (counter % 7 == 0)
			switch (tier)
			{
			case 1: createNormalBullet(bulletSprite, unit.x + 4000, unit.y - 6500, -3);
				createNormalBullet(bulletSprite, unit.x + 4000, unit.y + 6500, 3); break;
			case 2: createNormalBullet(bulletSprite, unit.x + 5000, unit.y, 0);
				createNormalBullet(bulletSprite, unit.x + 5000, unit.y - 5000, -9);
				createNormalBullet(bulletSprite, unit.x + 5000, unit.y + 5000, 9); break;
			case 3: createNormalBullet(bulletSprite, unit.x + 4000, unit.y - 5000, -3);
				createNormalBullet(bulletSprite, unit.x + 4000, unit.y + 5000, 3);
				createNormalBullet(bulletSprite, unit.x + 4000, unit.y - 8000, -13);
				createNormalBullet(bulletSprite, unit.x + 4000, unit.y + 8000, 13); break;
			}
		if (shotsAllowed && counter % 24 == 0)
			switch (tier)
			{
			case 1: final int verticalVariance = GameMath.randomBelow(360);
				createSubBullet(aimedBulletSprite, unit.x + 20*GameMath.cos(verticalVariance), unit.y + 20*GameMath.sin(verticalVariance)); break;
			case 2: createSubBullet(aimedBulletSprite, unit.x + 15000, unit.y - 18000);
				createSubBullet(aimedBulletSprite, unit.x + 15000, unit.y + 18000); break;
			case 3: createSubBullet(aimedBulletSprite, unit.x - 20000, unit.y);
				createSubBullet(aimedBulletSprite, unit.x -  7000, unit.y - 20000);
				createSubBullet(aimedBulletSprite, unit.x -  7000, unit.y + 20000); break;
			}
	}

	@Override
	public final void update()
	{
		int i = count;
		while (i > 0)
		{
			Unit unit = units[--i];
			Tracker tracker = (Tracker)unit.motion;
			// Until getCount returns 6, an aimed bullet only calls nextCount each frame and does
			// not move, so it first hangs where it spawned.
			if (unit.sprite == aimedBulletSprite)
				switch (Tracker.getCount(tracker))
				{
				case 6:
					unit.x += Tracker.getPosX(tracker);
					unit.y += Tracker.getPosY(tracker);
					if (unit.x < -5000 || unit.x > 256000
							|| unit.y < -5000 || unit.y > 336896) removeAt(i);
					else if (unit.state == 3)
					{
						// Coordinates go to hitEffects shifted right by 10, so 102400 becomes 100.
						hitEffects.add(unit.x >> 10, unit.y >> 10);
						removeAt(i);
					}
					break;
				default: Tracker.nextCount(tracker);
				}
			else
			{
				unit.x += Tracker.getPosX(tracker);
				unit.y += Tracker.getPosY(tracker);
				// Straight bullets are culled only past the right edge.
				if (unit.x > 256000) removeAt(i);
				else if (unit.state == 3)
				{
					hitEffects.add(unit.x >> 10, unit.y >> 10);
					removeAt(i);
				}
			}
		}
	}

	@Override
	public final void draw(Graphics g)
	{
		int i = count;
		while (i > 0) units[--i].drawAnimated(g);
	}

	private void createNormalBullet(SpriteEntry sprite, int x, int y, int angle)
	{
		Unit temp = World.unitPool.obtain(sprite, x, y, 1, unit.damage, 0, 0);
		temp.motion = new Tracker(this, 10000*GameMath.cos(angle) >> 10, 10000*GameMath.sin(angle) >> 10);
		try
		{
			add(temp);
		}
		catch (IllegalAccessException e)
		{
			System.out.println("[GroupPBMage.createNormalBullet]: UnitGroup Full.");
			e.printStackTrace();
		}
	}

	private void createSubBullet(SpriteEntry sprite, int x, int y)
	{
		Unit temp = World.unitPool.obtain(sprite, x, y, 1, unit.damage << 1, 0, 0);
		// A new target is chosen only when the old one is missing, in state 3 or inactive. The
		// order is: any enemy group if the enemies group has a count, else groups from 1 on, else
		// the boss.
		if (target == null || target.state == 3 || !target.active)
			target = showcase ? null :
				(World.enemies == null ? null :
					(World.enemies.getCount() > 0 ? lockOnByGroup(World.enemyGroupCount) :
						(World.enemyGroupCount > 1 ? lockOnByGroup(1, World.enemyGroupCount) :
							(World.boss != null && World.boss.active ? World.boss : null))));
		// With no target, the bullet flies straight right at 10000 per frame.
		if (target == null) temp.motion = new Tracker(this,
				10000, 0);
		else
		{
			// Dividing by the distance gives a step of about 10000 toward the target. If
			// approxDistance returns 50000 for (30000, 40000), the step is (6000, 8000); a zero
			// distance falls back to straight right.
			final int distance = GameMath.approxDistance(target.x - temp.x, target.y - temp.y);
			temp.motion = distance != 0 ?
					new Tracker(this, 10000*(target.x - temp.x)/distance, 10000*(target.y - temp.y)/distance) :
					new Tracker(this, 10000, 0);
		}
		try
		{
			add(temp);
		}
		catch (IllegalAccessException e)
		{
			System.out.println("[GroupPBMage.createSubBullet]: UnitGroup Full.");
			e.printStackTrace();
		}
	}

	/** Picks a random unit of a random enemy group, retrying until a filled slot is hit. */
	private static Unit lockOnByGroup(int groupCount)
	{
		final int group = GameMath.randomBelow(groupCount);
		if (World.enemyGroups[group].isEmpty()) return null;
		// length covers the whole slot array, so empty slots come back null and are drawn again.
		final int length = World.enemyGroups[group].units.length;
		Unit found;
		while ((found = World.enemyGroups[group].units[GameMath.randomBelow(length)]) == null) {}
		if (found == null)
			for (int i = 0; i < length && (found = World.enemyGroups[group].units[i]) == null; i++) {}
		return found;
	}

	/** Picks a unit of a random enemy group from firstGroup on: ten random tries, then the first filled slot. */
	private static Unit lockOnByGroup(int firstGroup, int groupCount)
	{
		// If randomBelow(n) yields 0 to n - 1, group runs from firstGroup to groupCount - 1.
		final int group = firstGroup + GameMath.randomBelow(groupCount - firstGroup);
		if (World.enemyGroups[group].isEmpty()) return null;
		final int length = World.enemyGroups[group].units.length;
		Unit found = null;
		for (int i = 0; i < 10; i++)
			if ((found = World.enemyGroups[group].units[GameMath.randomBelow(length)]) != null) break;
		if (found == null)
			for (int i = 0; i < length && (found = World.enemyGroups[group].units[i]) == null; i++) {}
		return found;
	}

	@Override
	public final boolean fire(int counter, TimedEffectList dst)
	{
		if (counter % 3 == 0)
		{
			// Every third counter adds an entry whose first value drops 13 per counter step: 240
			// at counter 0, 162 at counter 6.
			dst.add(240 - counter * 13, 14);
			return true;
		}
		return false;
	}
}
