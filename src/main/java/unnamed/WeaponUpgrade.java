package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class WeaponUpgrade {

    /* Weapon type identifier */
    public byte kind;

    /* Upgrade level, 0..10 */
    public byte level;

    /* Current experience points */
    public short experience;

    /* Damage tier */
    public byte tier;

    /* True if weapon is enabled */
    public boolean active;

    /* Accumulated score value */
    public int score;

    /* Maximum upgrade cap */
    public byte cap;

    /* Flag value read from saved data */
    public byte flag;

    /* Current item type index */
    public byte typeIndex;

    /* Current value, capped at range */
    public int minRange;

    /* Copy of cap, refreshed on upgrade */
    public byte savedCap;

    /* Computed attack range */
    public short range;

    /* Computed reload delay */
    public short reloadTime;

    /* Computed damage value */
    public short damage;

    /* Internal timer interval */
    public short interval;

    /* Next upgrade cost */
    public short cost;

    public WeaponUpgrade(byte kind) {
        this.kind = kind;
        this.level = 0;
        this.experience = 0;
        this.tier = 1;
        this.active = false;
        this.score = 0;
        this.cap = 3;
        this.flag = 0;
        this.typeIndex = 0;
        this.minRange = 9999;
        this.savedCap = 3;
    }

    public final void load(DataInputStream stream) throws IOException {
        if (stream != null) {
            level = stream.readByte();
            experience = stream.readShort();
            tier = stream.readByte();
            active = stream.readBoolean();
            score = stream.readInt();
            // Fields are read in exactly this order and with these widths. A saved record must
            // match it byte for byte.
            cap = stream.readByte();
            flag = stream.readByte();
            typeIndex = stream.readByte();
            // A short is read into an int field, so a stored value only survives if it fits in 16
            // bits.
            minRange = stream.readShort();
            savedCap = stream.readByte();
        }
    }

    /**
     * Writes the fields in the order and widths that load reads them.
     */
    public static void save(DataOutputStream stream, WeaponUpgrade w) throws IOException {
        stream.writeByte(w.level);
        stream.writeShort(w.experience);
        stream.writeByte(w.tier);
        stream.writeBoolean(w.active);
        stream.writeInt(w.score);
        stream.writeByte(w.cap);
        stream.writeByte(w.flag);
        stream.writeByte(w.typeIndex);
        stream.writeShort(w.minRange);
        stream.writeByte(w.savedCap);
    }

    public final void recalculate() {
        // Compute stats by weapon kind
        switch (kind) {
            case 0:
                // Each kind scales a different stat with the item bonus. typeIndex must be a valid
                // index into itemTable.
                range = (short) (40 + level * 20 + 12 * game.GameScreen.itemTable[typeIndex].x);
                reloadTime = (short) (6 + (level << 2) + tier * 5);
                damage = (short) (level + game.GameScreen.itemTable[typeIndex].x);
                interval = 6500;
                break;
            case 1:
                range = (short) (40 + level * 20);
                reloadTime = (short) (6 + (level << 2) + tier * 5 + 3 * game.GameScreen.itemTable[typeIndex].x);
                damage = (short) (level + game.GameScreen.itemTable[typeIndex].x);
                interval = 5700;
                break;
            case 2:
                range = (short) (40 + level * 25);
                reloadTime = (short) (6 + (level << 2) + tier * 5);
                damage = (short) (level + game.GameScreen.itemTable[typeIndex].x);
                // Only kind 2 lengthens the interval with the bonus: 500 per point, so a bonus of
                // 2 gives 7500. Any other kind leaves the stats from the previous call unchanged.
                interval = (short) (6500 + game.GameScreen.itemTable[typeIndex].x * 500);
        }

        // Compute next upgrade cost
        if (level < 10) {
            // The cost grows with the square of the level: level 3 costs 900. At level 10 the cost
            // becomes 0.
            cost = (short) (level * level * 100);
        } else {
            cost = -1;
        }
        if (cost < 0) {
            cost = 0;
        }

        // minRange only ever shrinks here. tryUpgrade resets it to the new range.
        if (minRange > range) {
            minRange = range;
        }
    }

    public final boolean tryUpgrade() {
        // cost comes from the last recalculate() call, so recalculate must have run before the
        // first upgrade check.
        if (level < 10 && experience >= cost) {
            level++;
            experience -= cost;
            if (experience < 0) {
                experience = 0;
            }

            recalculate();
            // The cap snapshot and minRange are refreshed only after recalculate() has set the new
            // range.
            savedCap = cap;
            minRange = range;
            return true;
        }
        return false;
    }
}
