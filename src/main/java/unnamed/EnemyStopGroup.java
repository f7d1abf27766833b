package unnamed;

/**
 * Enemies rushes from the outside to the inside of the screen,<br>
 * and then slow down, and finally move on again.
 *
 */
public final class EnemyStopGroup extends CompactUnitGroup {

	private final Unit owner;
	
	//mode: the mode in which the enemies appear
	//spawnMode: bullet mode
	private final byte mode, spawnMode;
	
	//skin of the spawned units
	private final SpriteEntry bulletKind = game.SkinTable.getSkin((byte) 0);
	
	//used to determine how many enemies appear in this round
	private byte appearIndex;
	
	//timer: timer for each unit
	//delay: horizontal step per tick
	private int timer, delay;
	
	public EnemyStopGroup(final byte bulletType, final Unit owner, final int mode, final int spawnMode, final int delay)
	{
		super(8);
		this.owner = owner;
		
		this.spawnMode = (byte)spawnMode;
		this.mode = (byte)mode;
		
		// Stored negated, so a positive delay moves units toward smaller x.
		this.delay = -delay;
		timer = 0;
		
		switch(mode)
		{
		case 0:
		{
			for(int i=8;i>0;i--)
			{
				// The y value (40 + 30*slot) is shifted left 10 into fixed-point; because + binds
				// tighter than <<, the whole sum is shifted.
				Unit u = game.World.unitPool.obtain(bulletKind,256000,40 + (i - 1) * 30 << 10,
						game.GameConstants.enemyLife,game.GameConstants.enemyDamage,game.GameConstants.enemyDefence,game.GameConstants.enemyHealth);
				u.motion = new Cooldown(this);
				try{
					add(u);
				} catch (IllegalAccessException g) {
					System.out.println("[GroupEnemyStopForward.constructor - case APPEAR_TOGETHER]: UnitGroup Full.");
					g.printStackTrace();
				}
			}
			break;
		}
		case 1:
			this.appearIndex = 0;
			// Mode 1 fills slots from the top one per update; mode 2 counts down from 8 and fills
			// from the bottom.
			break;
		case 2:
			this.appearIndex = 8;
			break;
		}

	}
	
	public final void update()
	{
		switch(mode)
		{
		case 1:
			//on the way...
			if(this.appearIndex < 8)
			{
				Unit u = game.World.unitPool.obtain(bulletKind,256000,40 + appearIndex * 30 << 10,
						game.GameConstants.enemyLife,game.GameConstants.enemyDamage,game.GameConstants.enemyDefence,game.GameConstants.enemyHealth);
				u.motion = new Cooldown(this);
				try{
					add(u);
				} catch (IllegalAccessException g) {
					System.out.println("[GroupEnemyStopForward.act - case APPEAR_DOWN]: UnitGroup Full.");
					g.printStackTrace();
				}
				this.appearIndex++;
			}
			break;
		case 2:
			if(appearIndex > 0)
			{
				appearIndex--;
				Unit u = game.World.unitPool.obtain(bulletKind,256000,40 + appearIndex * 30 << 10,
						game.GameConstants.enemyLife,game.GameConstants.enemyDamage,game.GameConstants.enemyDefence,game.GameConstants.enemyHealth);

				u.motion = new Cooldown(this);
				try{
					add(u);
				} catch (IllegalAccessException r) {
					System.out.println("[GroupEnemyStopForward.act - case APPEAR_UP]: UnitGroup Full.");
					r.printStackTrace();
				}
			}
			break;
		}
		
		//move UnitListGroup
		for(int i=count;i>0;i--)
		{
			Unit u = units[i-1];
			Object m = u.motion;
			// The cast assumes every unit in this group got a Cooldown motion when it was added.
			Cooldown state = (Cooldown)m;
			// Units outside these fixed-point bounds, or inactive, are removed. The loop walks
			// backward so the swap in removeAt does not skip a unit.
			if(u.x >= -5000 && u.y >= -5000 && u.y <= 336896 && u.state != Unit.STATE_INACTIVE)
			{
				if(Cooldown.getValue(state) < 0)//before stop point
				{
					u.x += delay;
					Cooldown.getAndIncrement(state);
				} else if(Cooldown.getValue(state) < 30)//on stop point
				{
					// While stopped, the step is halved again each tick, so movement stalls for
					// about 30 ticks before the full delay resumes.
					u.x += delay >> Cooldown.getValue(state);
					Cooldown.getAndIncrement(state);

					//bullet
					switch(spawnMode)//bullet mode
					{
					case 0:
					{
						// Fires once per unit, on the tick its counter reaches 20 during the stop.
						if(Cooldown.getValue(state) == 20)
							game.World.enemyShots.addShot((byte) 0,5000,
									owner.x, owner.y,u.x,u.y);
						break;
					}
					case 5:
					{
						if(Cooldown.getValue(state) == 10)
						{
							for(int r=6;r>0;r--)
								game.World.enemyShots.addShotFromSprite(game.SkinTable.getSkin((byte) 4),4500 + (1500 * game.GameConstants.difficulty)
										,90 + (r - 1) * 30
										,u.x,u.y);
						}
						break;
					}
					}

				} else//set it free
					u.x += delay;
					
			} else//remove
	  			removeAt(i-1);
		}

	}
	

}
