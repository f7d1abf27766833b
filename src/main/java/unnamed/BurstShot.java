/*
 * Fires a ball that bursts into pellets. In phase 0 the single ball moves by the fixed step kept
 * in its PairHolder. Once its y leaves the range 0 to 327680, it is replaced at its last position
 * by 16 pellets. In phase 1, power is added to each pellet's y step every frame, so pellets are
 * kicked against the ball's travel and then pulled back the way it went.
 */
package unnamed;

import game.GameConstants;
import game.SkinTable;
import game.World;

public final class BurstShot extends CompactUnitGroup {

	private static final SpriteEntry ballSprite = SkinTable.getSkin((byte)11),
			pelletSprite = SkinTable.getSkin((byte)6);
	private byte phase;
	private int power;

	public BurstShot(Unit u, byte radianDirection, int ax, int ay) {
		super(16);
		power = radianDirection == -1 ? -2000 : 2000;
		final Unit u2 = World.unitPool.obtain(ballSprite, u.x, u.y, 0,
				GameConstants.shotDamage, 0, 0);
		final PairHolder p = new PairHolder(this, null);
		u2.motion = p;
		try {
			add(u2);
		} catch (IllegalAccessException e) {
			System.out.println("[BurstShot.constructor]: UnitGroup Full.");
			e.printStackTrace();
		}
		// The y step is radianDirection * 5000, so -1 climbs 5000 a frame and 1 falls 5000; power
		// above takes the same sign.
		PairHolder.setSecond(p, radianDirection * 5000);
		// At 5000 per frame, this makes the ball reach ax as it reaches y 327680 going down, or y 0
		// going up. Starting at y 127680 downward takes 40 frames, so ax 40000 to the right gives
		// 1000 per frame. u.y must not be that edge.
		PairHolder.setFirst(p, 5000 * (ax - u.x) // this one is to determine the InitialSpeed
				/ (radianDirection == -1 ? u.y : 327680 - u.y)); // find dy
		phase = 0;
	}

	public final void update() {
		Unit u;
		int i, dx;
		switch (phase) {
		case 0:
			// A missing unit or another sprite in slot 0 means the ball is gone, so the group
			// empties and ends.
			if (((u = units[0]) == null) || (u.sprite != ballSprite)) {
				clear();
				finished = true;
				return;
			}
			PairHolder p = ((PairHolder)u.motion);
			u.x += PairHolder.getFirst(p);
			u.y += PairHolder.getSecond(p);
			if ((u.y > 327680) || (u.y < 0)) {
				phase = 1;
				finished = true;
				dx = u.x;
				final int y = u.y;
				removeAt(0);
				for (i = 0; i < 7; i++) {
					p = new PairHolder(this, null);
					// The first seven pellets sit at x offsets -15000, -12500 and so on up to 0
					// from the ball.
					final int x = dx - 15000 + 2500 * i;
					// For the pellet at offset 0 the modulus is by zero, which throws
					// ArithmeticException, so that pellet gets no x speed.
					try {
						PairHolder.setFirst(p, // InitialSpeedX
								GameMath.randomInt() % Math.abs(x - dx));
					} catch (ArithmeticException e) {
						PairHolder.setFirst(p, 0);
					}
					// Example with power 2000 at offset -15000: (25000 + 15000) >> 15 is 1, so the
					// y step is -16000 - 2000 plus the random part; at offset 0 the shift gives 0
					// and the base is -16000.
					PairHolder.setSecond(p, // InitialSpeedY
							(-power << 3) + -power * (25000 - x + dx >> 15) +
							GameMath.randomInt() % 5000);
					u = World.unitPool.obtain(pelletSprite, x, y, 0, GameConstants.shotDamage, 0, 0);
					u.motion = p;
					try {
						add(u);
					} catch (IllegalAccessException e) {
						System.out.println("[BurstShot.act - 0~7]: UnitGroup Full.");
						e.printStackTrace();
					}
				}
				for (i = 7; i < 16; i++) {
					p = new PairHolder(this, null);
					final int x = dx - GameMath.randomInt() % 16000;
					try {
						PairHolder.setFirst(p, // InitialSpeedX
								GameMath.randomInt() % Math.abs(x - dx));
					} catch (ArithmeticException e) {
						PairHolder.setFirst(p, 0);
					}
					PairHolder.setSecond(p, // InitialSpeedY
							(-power << 2) + -power * (25000 - x + dx >> 15) +
							GameMath.randomInt() % 5000);
					u = World.unitPool.obtain(pelletSprite, x, y, 0, GameConstants.shotDamage, 0, 0);
					u.motion = p;
					try {
						add(u);
					} catch (IllegalAccessException e) {
						System.out.println("[BurstShot.act - 7~16]: UnitGroup Full.");
						e.printStackTrace();
					}
				}
			}
			break;
		case 1:
			i = count;
			while (i > 0) {
				--i;
				u = units[i];
				if (u == null) continue;
				else if ((u.state == Unit.STATE_INACTIVE) || (u.state == 3)) {
					removeAt(i);
					continue;
				}
				p = ((PairHolder)u.motion);
				try { PairHolder.addSecond(p, power); } catch (NullPointerException e) { System.out.println("mdmdmd"); }
				u.x += PairHolder.getFirst(p);
				u.y += PairHolder.getSecond(p);
				// Pellets start past the edge the ball crossed, so a pellet is only removed while
				// its step runs with power; this keeps new pellets from dying at once.
				if ((PairHolder.getSecond(p) / power > 0) && ((u.y > 327680) || (u.y < 0)))
					u.state = Unit.STATE_INACTIVE;
			}
			break;
		}
	}

}
