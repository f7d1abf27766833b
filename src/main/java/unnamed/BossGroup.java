/*
 * Runs a timed attack as a unit group, with update() stepping a four-phase state machine and
 * draw() following the same phase. Phases 0 and 1 only grow warning rings held in dropBars, which
 * draw() animates at one column. Phase 2 spawns units at the bottom of that column, lifts them and
 * scatters them above the screen. Phase 3 drops whatever units are left. finished is raised as
 * phase 3 starts, while units may still be moving.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BossGroup extends CompactUnitGroup
{
    private int centerX;
    private byte phase;
    private int counter;
    private byte[] dropBars;

    public BossGroup(int x)
    {
        super(8);
        phase = 0;
        finished = false;
        counter = 0;
        dropBars = new byte[5];
        // Kept in whole pixels because draw() uses it as a screen x; spawning shifts it back, so
        // the low 10 bits of x are dropped.
        centerX = x >> 10;
    }

    public final void update()
    {
        // Phases 0-1 show the warning marks, phase 2 spawns and drops units, phase 3 clears them
        switch (phase)
        {
            case 0:
                counter++;
                if (counter < 10)
                {
                    // counter >> 1 starts bar 0 at tick 1 and bars 1 to 4 on ticks 2, 4, 6 and 8,
                    // and sets each of those again on the following tick, so the rings appear
                    // staggered.
                    dropBars[counter >> 1] = 1;
                }
                else
                {
                    phase = 1;
                    counter = 0;
                }
                break;

            case 1:
                counter++;
                if (counter > 15)
                {
                    phase = 2;
                    counter = 0;
                }
                break;

            case 2:
                int index = 0;
                if (counter < 8)
                {
                    try
                    {
                        // Only the first 8 ticks of this phase spawn, one unit each, at y 327680,
                        // which is 320 << 10, the bottom of the 320-pixel clip used by draw().
                        Unit unit = game.World.unitPool.obtain(
                                                              game.SkinTable.getSkin((byte)8),
                                                              centerX << 10,
                                                              327680,
                                                              0,
                                                              game.GameConstants.enemyDamage, 0, 0);
                        add(unit);
                    }
                    catch (IllegalAccessException ex)
                    {
                        System.out.println("[GroupEBBoss311.act - case 2]: Units Full");
                        ex.printStackTrace();
                    }
                }

                for (index = this.count; index-- > 0;)
                {
                    Unit unit = units[index];
                    if (unit.state == Unit.STATE_INACTIVE)
                    {
                        super.removeAt(index);
                    }
                    else if (unit.y > 0)
                    {
                        unit.y -= 10000;
                        if (unit.y < 0)
                        {
                            unit.x = GameMath.randomBelow(256000);
                            unit.y = -GameMath.randomBelow(336896) - 5000;
                        }
                    }
                }

                // Post-increment makes this true when counter is 61, so phase 2 lasts 62 ticks.
                if (counter++ > 60)
                {
                    this.finished = true;
                    phase = 3;
                    counter = 0;
                }
                break;

            case 3:
                for (int i = this.count; i-- > 0;)
                {
                    Unit unit = units[i];
                    unit.y += 5000;
                    if (unit.y > 336896 || unit.state == Unit.STATE_INACTIVE)
                    {
                        super.removeAt(i);
                    }
                }
                break;
        }
    }

    public final void draw(Graphics g)
    {
        if (phase == 0 || phase == 1)
        {
            g.setClip(0, 0, 240, 320);
            g.setColor(0xFFFF00);
            for (byte i = 5; i-- > 0;)
            {
                // Each ring grows by one per draw while its value is 1 to 10, then stops; for
                // example, value 4 draws an 8 by 8 box at (centerX - 4, 306) with an equal arc
                // size, which is a circle around (centerX, 310).
                if (dropBars[i] > 0 && dropBars[i] < 11)
                {
                    g.drawRoundRect(
                                     centerX - dropBars[i],
                                     310 - dropBars[i],
                                     dropBars[i] << 1,
                                     dropBars[i] << 1,
                                     dropBars[i] << 1,
                                     dropBars[i] << 1);
                    dropBars[i]++;
                }
            }
        }
        else
        {
            super.draw(g);
        }
    }
}
