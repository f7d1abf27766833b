/*
 * Abstract base for the player's weapon group. create() picks the subclass from
 * WeaponUpgrade.classType; 0, 1 and 2 are accepted, and any other value prints a message and
 * throws IllegalArgumentException. The constructor copies level and unlock state and sets up the
 * shared unit and hit effects. Subclasses supply fire, shoot and draw, and setPower keeps the
 * power tier they can read.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class PlayerBulletGroup extends CompactUnitGroup
{
    protected PlayerBulletGroup(WeaponUpgrade sdata)
    {
        super(34);
        enabled = false;
        pickupRadius = 20000;
        this.level = sdata.weaponLevel;
        // Level is raised to at least 1, so a weapon level of 0 or below behaves as 1.
        if (level < 1)
            level = 1;
        shotsAllowed = sdata.potentialUnlocked;
        unit = new Unit();
        if (sdata.classType == 2)
        {
            hitEffects = new TimedEffectList("/img/268.png", 4, 32, 34);
        }
        else
        {
            hitEffects = new TimedEffectList("/img/268.png", 4, 32, 34);
        }
        visible = true;
        showcase = false;
        unit.sprite = new SpriteEntry(
                                       game.SkinTable.loadBigSprite(0),
                                       (short)-(37),
                                       (short)-(40),
                                       (short)3,
                                       (short)6);
    }

    public static PlayerBulletGroup create(WeaponUpgrade sdata)
    {
        switch (sdata.classType)
        {
            case 0:
                return new WarriorGroup(sdata);
            case 1:
                return new MageGroup(sdata);
            case 2:
                return new ArcherGroup(sdata);
            default:
                System.out.println("[GroupPlayerBullets.createPBGroup()] : Illeagal player type");
                throw new IllegalArgumentException();
        }
    }

    public final void setPower(int p)
    {
        // tier is 3 from 8192, 2 from 4096 and otherwise 1; for example, 5000 gives 2. The tier is
        // judged on the int argument while power keeps only its low 16 bits, so getPower can
        // differ for arguments above 32767.
        power = (short)p;
        if (p >= 8192)
            tier = 3;
        else if (p >= 4096)
            tier = 2;
        else
            tier = 1;
    }

    public abstract boolean fire(int bombTimer, TimedEffectList effects);

    public abstract void shoot(int frame);

    public abstract void draw(Graphics g);

    public final void reset()
    {
        // Puts the unit at a fixed showcase spot and sets power to 8192, the lowest value for tier
        // 3.
        unit.x = 90000;
        unit.y = 55000;
        showcase = true;
        setPower(8192);
    }

    public final int getPower()
    {
        return power;
    }

    public int pickupRadius;
    public Unit unit;
    private short power;
    public boolean visible;
    public boolean showcase;
    protected final boolean shotsAllowed;
    protected byte level;
    protected byte tier;
    public final TimedEffectList hitEffects;
    public boolean enabled;
}
