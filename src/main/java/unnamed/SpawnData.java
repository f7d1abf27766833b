package unnamed;

public final class SpawnData {
	public byte type;
	public byte flag;
	public String nameA;
	public String nameB;
	public int x;
	public int y;
	public int duration;
	/**
	 * Plain record; fields stay public and can be changed after construction.
	 */
	public SpawnData(final byte type, final byte flag, final String nameA, final String nameB, final int x, final int y, final int duration){
		this.type = type;
		this.flag = flag;
		this.nameA = nameA;
		this.nameB = nameB;
		this.x = x;
		this.y = y;
		this.duration = duration;
	}
}
