package unnamed;

/**
 * Reusable pool for {@code unit}
 */
public final class UnitPool {
	
	//store available units
	private Unit[] units;
	
	//count = index of first available unit
	private short count;

	//number of pooled units
	private static final int DEFAULT_CAPACITY = 250;
	
	//constructor
	public UnitPool(final int size){
		count = 0;
		// The size argument is ignored; the pool always holds DEFAULT_CAPACITY units.
		units = new Unit[DEFAULT_CAPACITY];
		for(int i=DEFAULT_CAPACITY;i>0;i--)
			units[i-1] = new Unit();
	}

	//query
	public final int getCount(){
		return count;
	}
	
	/**
	 * Swaps the released unit to the end of the in-use region, so units[0..count) stay the units
	 * handed out and the rest stay free.
	 */
	private void removeAt(final int index){
		count--;
		Unit temp = units[index];
		temp.reset();
		units[index] = units[count];
		units[count] = temp;
	}

	public final void release(final Unit unit)
	{
		boolean flag = false;
		for(int i=count;i>0;i--)
			if(unit == units[i-1])
			{
				removeAt(i - 1);
				flag = true;
				break;
			}
		// The messages are checked only after the search, so "Empty Unit Pool" also prints when
		// the last unit was just released.
		if(count == 0)
			System.out.println("Empty Unit Pool");
		else if(!flag)
			System.out.println("Cannot Find This Unit");
	}

	/**
	 * To obtain an available {@code Unit} from the pool.<br>
	 * If the pool is exhausted, a new unit is created outside the pool.
	 * @param s - sprite of the unit
	 * @param x - {@code x} coordinate of the unit
	 * @param y - {@code y} coordinate of the unit
	 * @param life - life of the unit
	 * @param damage - damage the unit deals
	 * @param defence - defence of the unit
	 * @param health - health of this {@code unit}
	 */
	public final Unit obtain(final SpriteEntry s, final int x, final int y, final int life,
			final int damage, final int defence, final int health)
	{
		Unit temp;
		// When all pooled units are in use, a new unit is made that count does not track;
		// release() will not find it.
		try{
			temp = units[count];
			count++;
		} catch(ArrayIndexOutOfBoundsException e){
			temp = new Unit();
		}
		
		temp.active = true;
		
		temp.sprite = s;
		
		temp.x = x;
		temp.y = y;

		temp.life = life;

		temp.damage = damage;
		temp.defence = defence;
		
		temp.health = health;
		
		return temp;
	}

	/**
	 * Returns every obtained {@code Unit} to this pool.
	 */
	public final void clear()
	{
		// Each removeAt(0) swaps the last used unit into slot 0, so the loop always ends with
		// count at 0.
		while(count > 0)
			removeAt(0);
	}

}
