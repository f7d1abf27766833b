/*
 * Holds three integers that are read and written only through static methods taking the holder
 * first; setters return the stored value. Neither constructor argument is kept.
 */
package unnamed;

/**
 * Helper class holding data
 */
final class CounterHolder {
	private int first;
	private int second;
	private int third;
	private CounterHolder(final GroupEnemySimple owner){
	}
	CounterHolder(final GroupEnemySimple owner, final Placeholder access){
		this(owner);
	}
	static int setFirst(final CounterHolder holder, final int i){
		return holder.first = i;
	}
	static int setSecond(final CounterHolder holder, final int i){
		return holder.second = i;
	}
	static int setThird(final CounterHolder holder, final int i){
		return holder.third = i;
	}
	static int getSecond(final CounterHolder holder){
		return holder.second;
	}
	static int getThird(final CounterHolder holder){
		return holder.third;
	}
	static int getFirst(final CounterHolder holder){
		return holder.first;
	}
	/**
	 * Post-increment: returns the value before adding one, so 4 yields 4 and leaves 5 stored.
	 */
	static int nextFirst(final CounterHolder holder){
		return holder.first++;
	}
}
