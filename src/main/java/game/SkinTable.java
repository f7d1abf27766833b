/*
 * Holds a fixed table of twenty sprite descriptions and builds each SpriteEntry the first time its
 * id is asked for. Each entry stays cached until clearSkins drops the whole cache. Each SkinConfig
 * gives an image path, a column count and frame size for slicing the sheet, a draw offset and a
 * hit-box size.
 */
package game;

import javax.microedition.lcdui.Image;

import unnamed.SpriteEntry;
import unnamed.SpriteSheet;

public final class SkinTable {
	/**
	 * Loaded once when the class initialises and used by SoundOptionScreen as its background.
	 */
	public static final Image menuBackground = SpriteSheet.loadImage("/img/654.png");
	private static SpriteEntry[] skinCache;
	/**
	 * Indexed by the same byte id as skinCache; for example, id 1 slices "/img/963.png" into 4
	 * columns of 32 by 35 frames, with offset (-16, -17) and a 16 by 17 hit box.
	 */
	private static SkinConfig[] skinConfigs = new SkinConfig[20];
	static {
		skinConfigs[0] = new SkinConfig("/img/38.png", 1, 25, 25,
				-12, -12,
				10, 10);
		skinConfigs[1] = new SkinConfig("/img/963.png", 4, 32, 35,
				-16, -17,
				16, 17);
		skinConfigs[2] = new SkinConfig("/img/75.png", 4, 60, 64,
				-20, -20,
				8, 15);
		skinConfigs[3] = new SkinConfig("/img/1.png", 4, 55, 54,
				-27, -27,
				10, 20);
		skinConfigs[4] = new SkinConfig("/img/611.png", 1, 11, 11,
				-5, -5,
				3, 3);
		skinConfigs[5] = new SkinConfig("/img/612.png", 1, 11, 11,
				-5, -5,
				3, 3);
		skinConfigs[6] = new SkinConfig("/img/613.png", 1, 11, 11,
				-5, -5,
				3, 3);
		skinConfigs[7] = new SkinConfig("/img/614.png", 1, 11, 11,
				-5, -5,
				3, 3);
		skinConfigs[8] = new SkinConfig("/img/615.png", 1, 11, 11,
				-5, -5,
				3, 3);
		skinConfigs[9] = new SkinConfig("/img/621.png", 1, 14, 14,
				-7, -7,
				4, 4);
		skinConfigs[10] = new SkinConfig("/img/622.png", 1, 14, 14,
				-7, -7,
				4, 4);
		skinConfigs[11] = new SkinConfig("/img/623.png", 1, 14, 14,
				-7, -7,
				4, 4);
		skinConfigs[12] = new SkinConfig("/img/624.png", 1, 14, 14,
				-7, -7,
				4, 4);
		skinConfigs[13] = new SkinConfig("/img/625.png", 1, 14, 14,
				-7, -7,
				4, 4);
		skinConfigs[14] = new SkinConfig("/img/438.png", 1, 17, 17,
				-8, -8,
				5, 5);
		skinConfigs[15] = new SkinConfig("/img/11.png", 1, 104, 69,
				-40, -40,
				30, 10);
		skinConfigs[16] = new SkinConfig("/img/719.png", 4, 104, 122,
				-40, -50,
				25, 30);
		skinConfigs[17] = new SkinConfig("/img/182.png", 1, 114, 116,
				-50, -60,
				10, 20);
		skinConfigs[18] = new SkinConfig("/img/7.png", 1, 91, 116,
				-40, -70,
				15, 30);
		skinConfigs[19] = new SkinConfig("/img/14.png", 4, 67, 128,
				-40, -50,
				15, 30);
	}
	
	public static SpriteEntry getSkin(byte id) {
		// The cache array is created lazily, sized to the table, and again after clearSkins has
		// set it to null.
		if(SkinTable.skinCache == null) {
			SkinTable.skinCache = new SpriteEntry[skinConfigs.length];
		}
		
		try {
			if (skinCache[id] == null) {
				SkinTable.skinCache[id] = new SpriteEntry(
						SpriteSheet.load(skinConfigs[id].path,
								skinConfigs[id].columns,
								skinConfigs[id].frameWidth,
								skinConfigs[id].frameHeight),
						skinConfigs[id].offsetX,
						skinConfigs[id].offsetY,
						skinConfigs[id].hitWidth,
						skinConfigs[id].hitHeight);
				System.out.println("Load Skin"+id);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return skinCache[id];
	}
	/**
	 * Loads the same sheet, 4 columns of 70 by 75 frames, whatever i is, and does not go through
	 * skinCache.
	 */
	public static SpriteSheet loadBigSprite(int i) {
		return SpriteSheet.load("/img/55.png", 4, 70, 75);
	}

	/**
	 * Later getSkin calls rebuild the array and reload each skin on demand.
	 */
	public static void clearSkins() {
		skinCache = null;
	}
}
