/*
 * Shows a warning and then an enemy burst. In phase 0, update starts three yellow rings around the
 * centre at ticks 3, 6 and 9, and draw grows each ring by one pixel per frame. After tick 20,
 * phase 1 spawns ringCount evenly spaced enemy shots per update for duration updates, then marks
 * the effect finished. Phase 0 draws in pixels, while phase 1 shots need fixed-point positions, so
 * the centre is converted at the switch.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RingEffect extends CompactUnitGroup {

    /** Center X coordinate for ring expansion */
    private int centerX;

    /** Center Y coordinate for ring expansion */
    private int centerY;

    /** Current phase: 0 = expanding rings, 1 = radial effect */
    private byte phase;

    /** Counter for timing rings and cleanup */
    private byte counter;

    /** Radius of each of the three rings */
    private byte[] ringRadii = new byte[3];
    private final byte ringCount;
    private final short angleStep;
    private final byte duration;

    public RingEffect(int cx, int cy, int rings, int duration) {
        super(0);
        this.finished = false;
        this.centerX = cx;
        this.centerY = cy;
        if (rings > 0) {
            this.ringCount = (byte) rings;
        } else {
            this.ringCount = 2;
        }
        // Shots are spread evenly around the circle: 4 rings give angles 0, 90, 180 and 270. A
        // rings value of 0 or less falls back to 2.
        this.angleStep = (short) (360 / this.ringCount);
        // duration is kept as a byte, so values above 127 wrap negative and phase 1 finishes on
        // its first update.
        this.duration = (byte) duration;
        this.phase = 0;
    }

    public final void update() {
        switch (this.phase) {
            case 0:
                // Start new rings at intervals
                counter++;
                // Rings start on ticks 3, 6 and 9 (index 0, 1, 2).
                if ((counter <= 9 & counter % 3 == 0)) {
                    ringRadii[counter / 3 - 1] = 1;
                } else if (counter > 20) {
                    phase = 1;
                    counter = 0;
                    // Convert to fixed-point for phase 1
                    centerX = centerX << 10;
                    centerY = centerY << 10;
                }
                break;
            case 1:
                if (counter < duration) {
                    for (int i = 0; i < ringCount; i++) {
                        game.World.enemyShots.addShotFromSprite(
                                game.SkinTable.getSkin((byte) 8), 6000, i * angleStep,
                                centerX, centerY);
                    }
                    counter++;
                } else {
                    this.finished = true;
                }
                break;
        }
    }

    public final void draw(Graphics g) {
        if (phase == 0) {
            g.setClip(0, 0, 240, 320);
            g.setColor(0xFFFF00);
            for (int i = 3; i > 0;) {
                i--;
                // Only radii 1..10 are drawn. Each draw grows the ring, so a ring shows for ten
                // frames and then stays at 11.
                if (ringRadii[i] > 0 && ringRadii[i] < 11) {
                    int diameter = ringRadii[i] << 1;
                    // A rounded rectangle whose arc equals its size draws a circle of that radius.
                    g.drawRoundRect(
                            centerX - ringRadii[i], centerY - ringRadii[i],
                            diameter, diameter,
                            diameter, diameter
                    );
                    ringRadii[i]++;
                }
            }
        } else {
            super.draw(g);
        }
    }
}
