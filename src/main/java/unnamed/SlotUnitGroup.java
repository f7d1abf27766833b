/*
 * Stores units in slots chosen by the caller and returns displaced or removed units to
 * World.unitPool. setUnit releases any unit already in the slot before storing the new one, and
 * removeUnitAt releases a slot and clears it. Both log an out-of-range index instead of throwing.
 * draw paints every non-null slot from the last to the first.
 */
package unnamed;

import game.World;
import javax.microedition.lcdui.Graphics;

public abstract class SlotUnitGroup extends UnitList {
    public SlotUnitGroup(final int n) {
        super(n);
    }

    /**
     * Releasing the old unit decrements count, so the increment below leaves count unchanged when
     * a slot is replaced.
     */
    public final synchronized void setUnit(final Unit unit, final int n) {
        try {
            if (this.units[n] != null) {
                this.removeUnit(this.units[n]);
            }
            this.units[n] = unit;
            ++this.count;
        } catch (ArrayIndexOutOfBoundsException ex) {
            System.out.println("[add(int i)] : i=" + n + " ArrayLength = " + this.units.length);
            ex.printStackTrace();
        }
    }

    private synchronized void removeUnit(final Unit unit) {
        for (int i = this.units.length; i > 0; ) {
            if (unit == this.units[--i]) {
                World.unitPool.release(unit);
                this.units[i] = null;
                --this.count;
                break;
            }
        }
    }

    public final synchronized void removeUnitAt(final int n) {
        try {
            if (this.units[n] != null) {
                World.unitPool.release(this.units[n]);
                this.units[n] = null;
                --this.count;
            } else {
                System.out.println("[remove(int i)] : units[" + n + "] is null");
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            System.out.println("[remove(int i)] : i=" + n + " ArrayLength = " + this.units.length);
            ex.printStackTrace();
        }
    }

    public final void draw(final Graphics graphics) {
        for (int i = this.units.length; i > 0; ) {
            final Unit unit;
            if ((unit = this.units[--i]) != null) {
                unit.drawAnimated(graphics);
            }
        }
    }
}
