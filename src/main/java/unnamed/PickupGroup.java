/*
 * Spawns and moves dropped pickups in a 20-slot group. spawn puts a pellet (type 0) or a
 * left-drifting item (type 1) in the next slot, first removing slot 0 if the group is full. update
 * drops inactive units and pulls units within the player's pickupRadius toward the player. Outside
 * that radius, units with no motion are drawn toward the player at 20000 per frame, and the rest
 * follow their kind's own movement.
 */
package unnamed;

import game.World;

/**
 * Coins and power that beaten enemies drop; they fall or drift, and fly to the player once near.
 */
public final class PickupGroup extends UnitGroup
{

	public SpriteEntry pelletSprite = new SpriteEntry(SpriteSheet.load("/img/81.png", 4, 10, 10),
			(short)-5, (short)-5, (short)5, (short)5);
	private SpriteEntry bombSprite = new SpriteEntry(SpriteSheet.load("/img/426.png", 1, 24, 19),
			(short)-12, (short)-10, (short)10, (short)10);

	public PickupGroup()
	{
		super(20);
	}

	public final synchronized void spawn(byte type, int cx, int cy)
	{
		if (count >= units.length) removeAt(0);
		Waypoint mo = null;
		switch (type)
		{
		case 0: units[count] = World.unitPool.obtain(pelletSprite, cx, cy, 0, 0, 0, 0);
			units[count].type = -64;
			// The angle is 90 plus randomInt() % 20; dy is negated because y grows downward, so
			// pellets rise first.
			int dx = 10000*GameMath.cos(GameMath.randomInt()%20 + 90) >> 10;
			int dy = -10000*GameMath.sin(GameMath.randomInt()%20 + 90) >> 10;
			mo = new Waypoint(this, type, dx, dy);
			break;
		case 1: units[count] = World.unitPool.obtain(bombSprite, cx, cy, 0, 0, 0, 0);
			units[count].type = -63;
			mo = new Waypoint(this, type, -2000, 0);
			break;
		}
		units[count].motion = mo;
		count++;
	}

	public final void update()
	{
		int i = count;
		while (i > 0)
		{
			Unit u;
			if ((u = units[--i]) != null)
			{
				if (u.state == Unit.STATE_INACTIVE)
				{
					removeUnit(u);
					continue;
				}
				final int vecX = World.playerGroup.unit.x - u.x, vecY = World.playerGroup.unit.y - u.y;
				final int dist = GameMath.approxDistance(vecX, vecY);
				// Inside pickupRadius every pickup homes on the player at about 10000
				// per frame.
				if (dist < World.playerGroup.pickupRadius)
				{
					if (dist == 0) continue; // avoid zero divison
					u.x += 10000*vecX/dist;
					u.y += 10000*vecY/dist;
				}
				else if (u.motion == null)
				{
					if (dist == 0) continue; // avoid zero divison
					// Both values are shifted by 5 so the product fits in an int: 20000 * 256000
					// overflows, while 20000 * 8000 does not.
					u.x += 20000*(vecX >> 5)/(dist >> 5);
					u.y += 20000*(vecY >> 5)/(dist >> 5);
				}
				else
					switch (((Waypoint)u.motion).kind)
					{
					case 0:
						Waypoint w = (Waypoint)u.motion;
						// Each frame the fall speed grows by 1500 up to 3500, while the sideways
						// speed shrinks by 100 toward 0 for either sign.
						w.y += 1500;
						if (w.y > 3500) w.y = 3500;
						int decay = Math.abs(w.x) - 100;
						if (decay < 0) decay = 0;
						w.x = w.x >= 0 ? decay : -decay;
						u.y += w.y;
						u.x += w.x;
						if (u.y > 327680)
							u.state = Unit.STATE_INACTIVE;
						break;
					case 1:
						u.x += ((Waypoint)u.motion).x;
						if (u.x < -5000)
							u.state = Unit.STATE_INACTIVE;
					}
			}
		}
	}

}
