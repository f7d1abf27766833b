package unnamed;

/**
 * {@code Mover} moves a controlled {@code Unit} step by step
 * to a new place.
 * 
 */
public abstract class Mover {
	protected int deltaX;//delta x (target - source)
	protected int deltaY;//
	// the patterns' phase and tick counter
	protected int dx;
	protected int dy;
	//step
	private int stepX;
	private int stepY;
	
	protected final Unit target;//controlled unit
	private int speed = 1500;//motion speed
	
	private int remaining;
	
	protected final Unit destination;
	protected Mover(final Unit target, final Unit destination){
		this.target = target;
		this.destination = destination;
	}
	
	/**
	 * Any type not listed, including 0, gives StageBossPattern.
	 */
	public static Mover create(int type, Unit unit, Unit player){
		switch(type){
		case 1:
			return new SiegeController(unit,player);
		case 2:
			return new RingBoss(unit,player);
		case 3:
			return new WaveBoss(unit,player);
		case 4:
			return new SpiralBossPattern(unit,player);
		default:
			return new StageBossPattern(unit,player);
		}
	}
	
	/**
	 * To initialize {@code deltaX} and {@code deltaY}.<br>
	 * MUST be called before step() !
	 * @param targetX
	 * @param targetY
	 */
	public final void init(final int targetX, final int targetY)
	{
		deltaX = targetX - target.x;
		deltaY = targetY - target.y;
		// A zero distance leaves the old steps in place but sets remaining to 0, so step() does
		// nothing.
		int r = GameMath.approxDistance(deltaX, deltaY);
		if(r != 0)
		{
			stepX = speed * deltaX / r;
			stepY = speed * deltaY / r;
			// Integer division; for example r = 4000 at speed 1500 gives 2 steps, so the unit
			// stops 1000 short of the target.
			remaining = r / speed;
			
		} else
		{
			remaining = 0;
		}
	}
	
	/**
	 * Returns true on the tick that uses up the last step and on every later call.
	 */
	public final boolean step()
	{
		if(remaining > 0){
			target.x += stepX;
			target.y += stepY;
			remaining--;
			if(remaining > 0)
				return false;
			else
				return true;
		}
		return true;
	}
	
	public final boolean isFinished()
	{
		if(remaining > 0)
			return false;
		return true;
	}
	
	public abstract void run();
	
	//set controlled unit's speed
	public final void setSpeed(final int pixelPerSecond)
	{
		speed = pixelPerSecond;
	}

}
