package unnamed;

/**
 * Rings of projectiles emitted at fixed steps
 * from the {@code Unit}.
 */
public final class TriggeredGroup extends CompactUnitGroup
{
	private final Unit unit;//owner -- boss
	private boolean isBoss;
	private int step = 0;

	//constructor
	public TriggeredGroup(final Unit u)
	{
		// Capacity 0, so add() always throws; this group only fires projectiles and never holds
		// units.
		super(0);
		unit = u;
		// Type -66 marks the boss; only the boss fires on steps 16 to 20, and only non-boss units
		// fire on steps 30 to 34.
		if(unit.type == -66)
			isBoss = true;
		else
			isBoss = false;

		finished = false;
	}

	public final void update() {
		if(unit.active && (unit.type == 5 || isBoss))
		{
			switch(step)
			{
			case 0:
			case 2:
			case 4:
			{
				//small round
				int i = 7;
				// Seven shots 30 degrees apart, starting at 90 degrees; shot speed grows by 1500
				// for each difficulty level.
				while(i>0){
					i--;
					game.World.enemyShots.addShotFromSprite(game.SkinTable.getSkin((byte) 6),
							4500 + 1500 * game.GameConstants.difficulty,
							90 + i * 30,
							unit.x, unit.y);
				}
				break;
		
			}//end case
			case 16:
			case 18:
			case 20:
			{
				if(isBoss)
				{
					//small round
					int i = 6;
					while(i>0){
						i--;
						game.World.enemyShots.addShotFromSprite(game.SkinTable.getSkin((byte) 4),
								4500 + 1500 * game.GameConstants.difficulty,
								105 + i * 30,
								unit.x, unit.y);
					}
				}
				break;
		
			}//end case
			case 30:
			case 32:
			case 34:
			{
				//small round
				if(!isBoss)
				{
					int i = 6;
					while(i>0){
						i--;
						game.World.enemyShots.addShotFromSprite(game.SkinTable.getSkin((byte) 7),
								4500 + 1500 * game.GameConstants.difficulty,
								105 + i * 30,
								unit.x, unit.y);
					}
				}
				break;
		
			}//end case
			// finished is set at step 35; step keeps growing after that and never matches a case
			// again.
			case 35:
				finished = true;
				break;
			
			}//end switch
			
			step++;
		} else
			finished = true;
	}//end update

}
