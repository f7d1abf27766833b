/*
 * Holds a flag and an x/y value pair, read and written through static methods that take the holder
 * first; neither constructor argument is kept.
 */
package unnamed;

final class StateHolder {
	private byte flag;
	private int valueX;
	private int valueY;
	
	private StateHolder(final SweepShot owner){
	}
	StateHolder(final SweepShot owner, final Placeholder2 access){
		this(owner);
	}
	static int setValueX(final StateHolder holder, final int x){
		return holder.valueX = x;
	}
	static int setValueY(final StateHolder holder, final int y){
		return holder.valueY = y;
	}
	/**
	 * Reads 0 until setFlag is called, since the field starts at the byte default.
	 */
	static byte getFlag(final StateHolder holder){
		return holder.flag;
	}
	//the flag is always set to 1
	static byte setFlag(final StateHolder holder, final byte flag){
		holder.flag = 1;
		return 1;
	}
	static int getValueX(final StateHolder holder){
		return holder.valueX;
	}
	static int getValueY(final StateHolder holder){
		return holder.valueY;
	}
}
