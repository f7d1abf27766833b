package unnamed;

import game.World;
import javax.microedition.lcdui.Graphics;

// Unit list that can remove units and draw them all.
public abstract class UnitGroup extends UnitList {

    /**
     * @see UnitList#UnitList(int)
     */
    public UnitGroup(int length) {super(20);}

    /**
     * Searches the whole array from the end; on a match it returns the unit to the pool, shifts
     * the later units left one slot and nulls the freed slot. If nothing matches, nothing changes.
     */
    public final synchronized void removeUnit(Unit unit) {
        int i = units.length;
        while(i > 0) {
            if(unit == units[--i]) {
                World.unitPool.release(unit);
                if(count > 0) {
                    --count;
                }

                while(i < count) {
                    units[i] = units[++i];
                }

                units[count] = null;
                break;
            }
        }

    }

    /**
     * Removes by index; a null slot or an index outside the array is logged and leaves the list
     * unchanged.
     */
    public final synchronized void removeAt(int i) {
        try {
            if(units[i] != null) {
                World.unitPool.release(units[i]);
                --count;
                while(i < count) {
                    units[i] = units[++i];
                }

                units[count] = null;
            } else {
                System.out.println("[remove(int i)] : units[" + i + "] is null");
            }
        } catch(ArrayIndexOutOfBoundsException e) {
            System.out.println("[remove(int i)] : i=" + i + " ArrayLength = " + units.length);
            e.printStackTrace();
        }
    }

    /**
     * Draws from the last unit to the first, so units[0] is painted last and ends up on top; slots
     * below count must be non-null.
     */
    public final void draw(Graphics g) {
        int i = count;
        while(i > 0) {
            units[--i].drawAnimated(g);
        }
    }
}
