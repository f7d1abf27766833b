/*
 * Fixed-point helpers shared across the game. They provide degree-based sine and cosine scaled by
 * 1024 from a 91-entry quarter table, and random numbers from one clock-seeded Random. They also
 * give a distance estimate without a square root and a colour cycler. The cycler's phase lives in
 * static fields, so every caller advances the same cycle.
 */
package unnamed;

import java.util.Random;

public final class GameMath {

    private static Random random = new Random(System.currentTimeMillis());
    // Sine of 0..90 degrees, scaled by 1024
    private static final short[] sinTable = new short[]{
        0, 17, 35, 53, 71, 89, 107, 124, 142, 160, 177, 195, 212, 230, 247, 265, 282, 299, 316, 333,
        350, 366, 383, 400, 416, 432, 448, 464, 480, 496, 511, 527, 542, 557, 572, 587, 601, 616, 630,
        644, 658, 671, 685, 698, 711, 724, 736, 748, 760, 772, 784, 795, 806, 817, 828, 838, 848, 858, 868, 877, 886, 895, 904, 912, 920, 928, 935, 942, 949, 955, 962, 968,
        973, 979, 984, 989, 993, 997, 1001, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1021, 1022, 1023, 1023, 1024
    };

    private static byte colorPhase = 0;
    private static byte colorStep = 0;
    private static int colorValue = 255 << 16;

    public static final int sin(int degrees) {
        int n = degrees % 360;
        if (n < 0) {
            n += 360;
        }

        // Mirrors the 0..90 table into the other quadrants: sin(210) reads -sinTable[30] = -511,
        // and sin(-30) normalises to 330 and gives the same value.
        return (n < 90) ? sinTable[n] : ((n < 180) ? sinTable[180 - n] : ((n < 270) ? (-sinTable[n - 180]) : (-sinTable[360 - n])));
    }

    public static final int cos(int degrees) {
        return sin(degrees + 90);
    }

    public static final int randomInt() {
        return random.nextInt();
    }

    public static final int randomBelow(int limit) {
        // >>> 1 clears the sign bit, so the result lies in 0..limit-1 for a positive limit.
        return (random.nextInt() >>> 1) % limit;
    }

    // Approximates the length of (x, y) without a square root
    public static final int approxDistance(int x, int y) {
        int xd = x < 0 ? -x : x;
        int yd = y < 0 ? -y : y;
        int min = xd < yd ? xd : yd;

        // Equals max + min minus min/2 and min/4 plus min/16, roughly max + 0.31*min. For example,
        // (1000, 1000) gives 1312 against a true 1414, and (3, 4) gives 6.
        return (xd + yd
            - (min >> 1) - (min >> 2) + (min >> 4));
    }

    // Steps the color around the hue cycle, advancing the phase every 15 calls
    public static final int nextColor() {
        // Each phase moves one RGB channel by 0x11 per call, and 15 calls make 0xFF. From 0xFF0000
        // the colour runs to 0xFFFF00, 0x00FF00, 0x00FFFF, 0x0000FF, 0xFF00FF and back to 0xFF0000
        // over 90 calls.
        switch (colorPhase) {
            case 0:
                colorValue += 4352;
                break;
            case 1:
                colorValue -= 1114112;
                break;
            case 2:
                colorValue += 17;
                break;
            case 3:
                colorValue -= 4352;
                break;
            case 4:
                colorValue += 1114112;
                break;
            case 5:
                colorValue -= 17;
        }

        colorStep++;
        if (colorStep >= 15) {
            colorStep = 0;
            colorPhase = (byte) ((colorPhase + 1) % 6);
        }

        return colorValue;
    }
}
