package unnamed;

import game.World;
import javax.microedition.lcdui.Graphics;

/**
 * Base of the unit groups: a fixed array of units taken from World's pool, and the flag that marks
 * the group done; a finished group goes once it is empty.
 */
public abstract class UnitList {
    /**
     * Capacity is fixed; a slot may be null anywhere in the array.
     */
    public final Unit[] units;
    public int count;
    public boolean finished;
    public int groupId;

    public UnitList(int capacity) {
        units = new Unit[capacity];
    }

    /** Moves the group's units one frame. */
    public abstract void update();

    public abstract void draw(Graphics g);

    /** Returns every unit to the pool. */
    public void clear() {
        // Goes over all slots rather than count, since gaps may sit past count.
        for (int i = units.length; i > 0;) {
            if (units[--i] != null) {
                World.unitPool.release(units[i]);
                units[i] = null;
            }
        }
        // Reset after the loop even if some slots were already empty.
        count = 0;
    }

    public final boolean isEmpty() {
        return count == 0;
    }

    public final int getCount() {
        return count;
    }
}
