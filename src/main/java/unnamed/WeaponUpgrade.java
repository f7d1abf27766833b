package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class WeaponUpgrade {

    /* Class: 0 warrior, 1 mage, 2 archer */
    public byte classType;

    /* Upgrade level, 0..10 */
    public byte level;

    /* Current experience points */
    public short experience;

    /* Weapon level, raised by the weapon upgrades */
    public byte weaponLevel;

    /* True once the potential is unlocked: the summoned shots fire */
    public boolean potentialUnlocked;

    /* Shot power the stage starts with; 0 until the attack boost */
    public int attackBase;

    /* Bombs a stage starts with at most */
    public byte maxBombs;

    /* Id of the carried item, 0 for none */
    public byte itemSlot;

    /* Id of the worn armour, 0 for none */
    public byte armorSlot;

    /* Current life, capped at maxHealth */
    public int health;

    /* Bombs left, refilled to maxBombs on upgrade */
    public byte bombs;

    /* Computed maximum life */
    public short maxHealth;

    /* Computed attack */
    public short attack;

    /* Computed defence */
    public short defence;

    /* Computed movement speed */
    public short speed;

    /* Next upgrade cost */
    public short cost;

    public WeaponUpgrade(byte classType) {
        this.classType = classType;
        this.level = 0;
        this.experience = 0;
        this.weaponLevel = 1;
        this.potentialUnlocked = false;
        this.attackBase = 0;
        this.maxBombs = 3;
        this.itemSlot = 0;
        this.armorSlot = 0;
        this.health = 9999;
        this.bombs = 3;
    }

    public final void load(DataInputStream stream) throws IOException {
        if (stream != null) {
            level = stream.readByte();
            experience = stream.readShort();
            weaponLevel = stream.readByte();
            potentialUnlocked = stream.readBoolean();
            attackBase = stream.readInt();
            // Fields are read in exactly this order and with these widths. A saved record must
            // match it byte for byte.
            maxBombs = stream.readByte();
            itemSlot = stream.readByte();
            armorSlot = stream.readByte();
            // A short is read into an int field, so a stored value only survives if it fits in 16
            // bits.
            health = stream.readShort();
            bombs = stream.readByte();
        }
    }

    /**
     * Writes the fields in the order and widths that load reads them.
     */
    public static void save(DataOutputStream stream, WeaponUpgrade w) throws IOException {
        stream.writeByte(w.level);
        stream.writeShort(w.experience);
        stream.writeByte(w.weaponLevel);
        stream.writeBoolean(w.potentialUnlocked);
        stream.writeInt(w.attackBase);
        stream.writeByte(w.maxBombs);
        stream.writeByte(w.itemSlot);
        stream.writeByte(w.armorSlot);
        stream.writeShort(w.health);
        stream.writeByte(w.bombs);
    }

    public final void recalculate() {
        // Compute stats by class
        switch (classType) {
            case 0:
                // Each class scales a different stat with the armour bonus. armorSlot must be a valid
                // index into itemTable.
                maxHealth = (short) (40 + level * 20 + 12 * game.GameScreen.itemTable[armorSlot].bonus);
                attack = (short) (6 + (level << 2) + weaponLevel * 5);
                defence = (short) (level + game.GameScreen.itemTable[armorSlot].bonus);
                speed = 6500;
                break;
            case 1:
                maxHealth = (short) (40 + level * 20);
                attack = (short) (6 + (level << 2) + weaponLevel * 5 + 3 * game.GameScreen.itemTable[armorSlot].bonus);
                defence = (short) (level + game.GameScreen.itemTable[armorSlot].bonus);
                speed = 5700;
                break;
            case 2:
                maxHealth = (short) (40 + level * 25);
                attack = (short) (6 + (level << 2) + weaponLevel * 5);
                defence = (short) (level + game.GameScreen.itemTable[armorSlot].bonus);
                // Only class 2 raises the speed with the bonus: 500 per point, so a bonus of
                // 2 gives 7500. Any other class leaves the stats from the previous call unchanged.
                speed = (short) (6500 + game.GameScreen.itemTable[armorSlot].bonus * 500);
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

        // health only ever shrinks here. tryUpgrade resets it to the new maxHealth.
        if (health > maxHealth) {
            health = maxHealth;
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
            // bombs and health are refilled only after recalculate() has set the new
            // maxHealth.
            bombs = maxBombs;
            health = maxHealth;
            return true;
        }
        return false;
    }
}
