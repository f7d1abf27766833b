/*
 * Keeps enemy bullets in groups of up to 30, and each bullet moves by a fixed step per tick.
 * addShot and addShotFromSprite take a Unit from World.unitPool, attach a MoveData holding that
 * step and pass it to chainAdd. chainAdd fills this group first, then forwards to a chained
 * overflow group in World.bulletGroups, creating and registering one when none exists. update
 * moves each bullet and removes it once it leaves the bounds or becomes inactive.
 */
package unnamed;

import game.GameConstants;
import game.SkinTable;
import game.World;

public final class BltUnitGroup extends CompactUnitGroup {
    /**
     * Slot in World.bulletGroups of the overflow group; 0 means none has been created.
     */
    private byte nextGroupIndex = 0;

    public BltUnitGroup() {
        super(30);
        this.finished = false;
        // chainAdd checks this tag before casting a World.bulletGroups entry to BltUnitGroup.
        this.groupId = 845937461;
    }

    // When this group is full, the unit goes to a chained group, created on demand.
    private void chainAdd(final Unit unit) {
        if (this.count < this.units.length) {
            try {
                super.add(unit);
            } catch (IllegalAccessException ex) {
                System.out.println("1111");
                ex.printStackTrace();
            }
            return;
        }
        if (this.nextGroupIndex > 0 && World.bulletGroups[this.nextGroupIndex] != null && World.bulletGroups[this.nextGroupIndex].groupId == 845937461) {
            ((BltUnitGroup) World.bulletGroups[this.nextGroupIndex]).chainAdd(unit);
            return;
        }
        if (World.bulletGroupCount < World.bulletGroups.length) {
            final BltUnitGroup group;
            (group = new BltUnitGroup()).finished = true;
            // Remembering the slot sends later overflow straight to this group, which chains again
            // when it is full.
            this.nextGroupIndex = (byte) World.addBulletGroup(group);
            group.chainAdd(unit);
            return;
        }
        System.out.println("[GroupEBSimple.chainAdd]: All BLT Groups Full");
    }

    public final void addShot(final byte b, final int n, final int n2, final int n3, final int n4, final int n5) {
        final Unit unit = World.unitPool.obtain(SkinTable.getSkin((byte) 6), n4, n5, 1, GameConstants.shotDamage, 0, 0);
        final MoveData motion = new MoveData(this, null);
        unit.motion = motion;
        // The step is the direction toward (n2, n3) times speed n: offset (3000, 4000) with
        // approxDistance 5000 and n = 5000 gives (3000, 4000) per tick.
        final int n6 = n2 - n4;
        final int n7 = n3 - n5;
        final int approxDistance = GameMath.approxDistance(n6, n7);
        try {
            MoveData.setX(motion, n * n6 / approxDistance);
            MoveData.setY(motion, n * n7 / approxDistance);
        } catch (ArithmeticException ex) {
            System.out.println("[GroupEBSimple.add()]: chord cannot be 0.");
        }
        MoveData.setKind(motion, (byte) 0);
        this.chainAdd(unit);
    }

    public final void addShotFromSprite(final SpriteEntry spriteEntry, final int n, final int n2, final int n3, final int n4) {
        final Unit unit = World.unitPool.obtain(spriteEntry, n3, n4, 1, GameConstants.shotDamage, 0, 0);
        final MoveData motion = new MoveData(this, null);
        unit.motion = motion;
        // The product of cos or sin and the speed is shifted right by 10; y is negated, so an
        // angle with a positive sine steps toward smaller y.
        MoveData.setX(motion, n * GameMath.cos(n2) >> 10);
        MoveData.setY(motion, -n * GameMath.sin(n2) >> 10);
        this.chainAdd(unit);
    }

    public final void update() {
        int n;
        for (int n2 = n = this.count; n > 0; --n) {
            final Unit unit = this.units[--n2];
            final MoveData motion;
            switch (MoveData.getKind(motion = (MoveData) unit.motion)) {
                case 0:
                case 1: {
                    // Bullets past the play area, with 5000 of margin, or inactive are removed
                    // before they move.
                    if (unit.x < -5000 || unit.x > 256000 || unit.y < -5000 || unit.y > 336896 || unit.state == Unit.STATE_INACTIVE) {
                        this.removeAt(n2);
                        break;
                    }
                    unit.x += MoveData.getX(motion);
                    unit.y += MoveData.getY(motion);
                    break;
                }
            }
        }
    }
}
