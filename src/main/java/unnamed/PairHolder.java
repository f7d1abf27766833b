/*
 * Two-integer record reached only through static methods taking the holder first. addSecond
 * accumulates and returns the new sum, so 3 plus 2 returns 5.
 */
package unnamed;

final class PairHolder {
	private int first;
	private int second;
	
	private PairHolder(final BurstShot owner){
	}
	PairHolder(final BurstShot owner, final Placeholder access){
		this(owner);
	}
	static int setSecond(final PairHolder holder, final int i){
		return holder.second = i;
	}
	static int setFirst(final PairHolder holder, final int i){
		return holder.first = i;
	}
	static int getFirst(final PairHolder holder){
		return holder.first;
	}
	static int getSecond(final PairHolder holder){
		return holder.second;
	}
	static int addSecond(final PairHolder holder, final int add){
		return holder.second += add;
	}
}
