package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Keeps its live units packed in slots 0 to count - 1, with no gaps.
 */
public abstract class CompactUnitGroup extends UnitList {
	public CompactUnitGroup(final int capacity) {
		super(capacity);
	}

	/**
	 * To add an {@code Unit} to this group,<br>
	 * otherwise, return the unit back to {@code UnitPool}
	 * @param u - the {@code Unit} to be added
	 * @throws IllegalAccessException - if {@code Unit[]} overflows
	 */
	public final synchronized void add(Unit u) throws IllegalAccessException
	{
		// On overflow the unit is sent back to the pool before the exception, so callers must not
		// release it again.
		if(count < units.length)
		{
			units[count] = u;
			count++;
		} else {
			game.World.unitPool.release(u);
			System.out.println("[UnitGroupCompact.add()]:UnitGroup full");
			throw new IllegalAccessException();
		}

	}

	public final synchronized void removeAt(int i)
	{
		try{
			if(units[i] != null)
			{
				// The unit goes back to the pool here, so a caller must not release it again or
				// keep using it.
				game.World.unitPool.release(units[i]);
				
				// The last live unit moves into the freed slot, so order is lost and a caller
				// walking forward would skip that unit; callers walk backward.
				count--;
				units[i] = units[count];
				units[count] = null;

			} else
				System.out.println("[remove(int i)] : units["+i+"] is null");
		} catch(ArrayIndexOutOfBoundsException e)
		{
			// An index outside the array is only logged, and count is left unchanged.
			System.out.println("[remove(int i)] : i="+i+" ArrayLength = "+units.length);
			e.printStackTrace();
		}

	}
	
	public void draw(Graphics gn){
		// Assumes slots below count are never null.
		for(int i = count - 1;i >= 0;i--)
		{
			units[i].drawAnimated(gn);
		}

	}

}
