package unnamed;

/**
 * The {@code spiralUnitGroup} behaves like a {@code spiral}: it puts 10 {@code Unit} on the screen,
 * and rotate them like a {@code spiral} does after shooting out,
 * finally it will move out of the screen.
 */
public final class SpiralUnitGroup extends SlotUnitGroup {

	//rotating mode
	private byte mode;

	//step
	private int ticks;
	private int stepX;
	private int stepY;

	//rotating core
	private int centerX;
	private int centerY;

	//appearing index
	private int index;

	private static final SpriteEntry unitKind = game.SkinTable.getSkin((byte) 7);

	//constructor
	public SpiralUnitGroup(Unit source, int targetX, int targetY){
		super(10);

		int deltaX = targetX - source.x;
		int deltaY = targetY - source.y;

		centerX = source.x;
		centerY = source.y;

		// r is not checked for zero, so a target equal to the source's position divides by zero on
		// the next two lines.
		int r = GameMath.approxDistance(deltaX, deltaY);
		stepX = deltaX * 3500 / r;
		stepY = deltaY * 3500 / r;
		// Number of ticks spent flying toward the target; for example r = 30000 gives 10 ticks of
		// 3500 each.
		ticks = r / 3000;

		Unit u;
		for(int i=10;i>0;i--)
		{
			u = game.World.unitPool.obtain(unitKind,0,0,0,game.GameConstants.enemyDamage,0,0);
			setUnit(u,i - 1);
		}

		mode = 0;
		update();
	}

	public final void update() {
		Unit u;
		switch(mode)
		{
		case 0:
			centerX += stepX;
			centerY += stepY;

			for(int i=0;i<10;i++)
				if((u = units[i]) != null)
				{
					// Each unit sits at 36 degrees times its slot, 2000 units from the center; the
					// product is shifted right by 10, so cos and sin are read as values scaled by
					// 1024.
					u.x = centerX + ((GameMath.cos(i * 36) *
							2000 >> 10));
					u.y = centerY - ((GameMath.sin(i * 36) *
							2000 >> 10));
				}
			ticks--;
			if(ticks <= 0)
			{
				mode = 1;
				index = 0;
				ticks = 4;
			}
			return;
		case 1:
			// Two units are released every fourth tick, so all ten are out after five releases;
			// units[index] is read after index++ and stays in bounds only because index is even
			// here and stops at 10.
			if(ticks % 4 == 0)
			{
				if((u = units[index]) != null)
				{
					u.x = centerX;
					u.y = centerY;
				}
				index++;
				if((u = units[index]) != null)
				{
					u.x = centerX;
					u.y = centerY;
				}
				index++;
				if(index >= 10)
					mode = 2;
					finished = true;
			}
			break;
		case 2:
			break;
		default:
			return;
		}

		//drop units that left the screen or are no longer in play
		for(int i=10;i>0;i--)
			if(units[i - 1] != null && (units[i - 1].x < 0 ||
					units[i - 1].state == 3))
				removeUnitAt(i - 1);

		// Units are handled in pairs that mirror each other about centerY, and each pair trails
		// the one before it by 4 in angle; r moves through multiples of 1500 from -6000 to 6000.
		for(int i = 0,r,angle = ticks;i < index;i ++)
		{
			r = 1500 * (Math.abs(angle % 16 - 8) - 4);

			if(units[i] != null)
			{
				units[i].x -= 3500;
				units[i].y = centerY + r;
			}
			i++;
			if(units[i] != null)
			{
				units[i].x -= 3500;
				units[i].y = centerY - r;
			}

			angle -= 4;
		}

		ticks++;

	}

}
