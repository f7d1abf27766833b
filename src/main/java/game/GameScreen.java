/*
 * Runs the between-level menus as a byte-coded state machine: the world map (17 after a level, 22
 * otherwise), class selection (20 for a new game, 23 later), the shop (24), the status and
 * inventory panel (25), the item mall (33) and the hand-off into a level (28). A state change is
 * always two-step: enterState releases what the leaving state held and parks the screen in state
 * 21, then the next update runs loadStateResources for the stored target and only then switches
 * state. After that, update holds each state's logic and paint draws it, while GameKeyHandler
 * reads and writes the private fields through the static accessors at the end. The static
 * itemTable is the shared item catalogue that the shop, the mall and the status panel index by
 * item id.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameMath;
import unnamed.ItemList;
import unnamed.PlayerBulletGroup;
import unnamed.SpawnData;
import unnamed.SpriteSheet;
import unnamed.Unit;
import unnamed.WeaponUpgrade;
import zlib.ui.GameCanvas;
import zlib.ui.KeyHandler;
import zlib.ui.Screen;

/**
 * A Screen that the canvas drives through update and paint each tick; enter and leave install and
 * remove its key handler.
 */
public final class GameScreen implements Screen {

	/**
	 * When true, state 22 stops re-showing the location description; only the key handler sets it,
	 * through setInitialized.
	 */
	private boolean initialized = false;

	private int[] sceneCounts = { 1, 1, 1, 1, 1 };
	private Image[] menuImages;
	private int[][] slotIndices = {
		{ 0 }, { 0 }, { 0, 1, 0 }, { 0, 1, 0, 1 }, { 0, 1 } };
	private boolean[][] slotFlags = {
		{ false }, { false }, { false }, { false }, { false } };
	private String[][] slotTexts = {
		{ "精　灵" }, { "精　灵" }, { "精　灵" }, { "精　灵" }, { "精　灵" } };

	private int frameCounter = 0;

	/**
	 * The current state code selects the branch in both update and paint. 32 is held only while
	 * enterState releases resources, and 21 shows a black screen until loading ends.
	 */
	private byte state;
	/**
	 * The state that loadStateResources prepares and then makes current.
	 */
	private byte nextState;

	private boolean needRefresh = true;
	/**
	 * The saved record of the current class, picked from MainMIDlet.players by
	 * loadPlayerResources2.
	 */
	private WeaponUpgrade player;
	private int playerSlot;
	/**
	 * Gates loadPlayerResources2 so that the player is rebuilt once per request. The constructor
	 * sets it, and so do a class pick in state 23 and markResourcesPending.
	 */
	private boolean resourcesPending = true;

	private Image background;
	private Image[] hudImages = new Image[3];
	private SpriteSheet cursorSprite;
	private SpriteSheet iconSprite;

	private byte menuCursor;
	private Image[] selectedIcons;
	private Image[] normalIcons;

	/**
	 * Static, so the selected map node survives across screens. It indexes mapOffsetX/Y and picks
	 * which node gets the cursor.
	 */
	public static byte currentStage;

	private byte stageIndex;
	private byte optionIndex;
	private Unit mapView;
	/**
	 * Its meaning depends on the state. On the map and in class selection it holds the index whose
	 * description was last shown, and -1 forces a first showing. On the status panel, 0 is the
	 * menu, 5 is the first-visit help, and 1..4 pick an item-list filter.
	 */
	public short tickCounter;
	/**
	 * Also reused per state: the map's scroll offset, the shop's buy/sell choice (1 or 2) and then
	 * the selected list index, and the status panel's left edge.
	 */
	private int posX;
	private int posY;

	private ItemList itemList;
	private String[] messageLines;
	/**
	 * The overlay mode drawn over the map or shop, such as a message with Continue (3, 4, 5),
	 * yes/no (1, 2), the difficulty picker (3 on the map) or the plain description (0).
	 */
	private byte subState;

	// Input state
	private GameKeyHandler listener = new GameKeyHandler(this, null);

	/**
	 * The initial state is 0, which no case of enterState matches, so nothing is released. The
	 * requested state is first loaded on the next update.
	 */
	public GameScreen(byte startState) {
		background = SkinTable.menuBackground;
		if (GameConstants.musicPlayer != null) {
			GameConstants.musicPlayer.stopPlayback();
			GameConstants.musicPlayer.close();
		}
		GameConstants.musicPlayer.loadTrack(0);
		resourcesPending = true;
		enterState(startState);
	}

	/**
	 * Item catalogue indexed by item id; each entry's id equals its index. The shop builds ids
	 * arithmetically, so entries 26..37, 17..25 and 38..43 must keep
	 * their per-class grouping: the first group is 4 per class and the others are 3 per class.
	 */
	public static final SpawnData[] itemTable;
		
	static {
		// Holds ids 0..46. The shop derives ids by arithmetic. For class type 1, armour is 26+4*1
		// = 30..33. At weapon level 2 the upgrade is 16+3*1+2 = 21, the entry that raises level 2
		// to 3.
		itemTable = new SpawnData[47];
		
		// Id 0 is the empty entry. The status panel prints its name for an empty armour or item
		// slot, and its category 0 draws no left soft key there.
		itemTable[0] = new SpawnData((byte) 0, (byte) 0, "无",
			"", 0, 0, 0);
		// 道具
		itemTable[1] = new SpawnData((byte) 1, (byte) 1, "小型治疗药水",
			"立即补满生命值，可以使用一次", 0, 1, 100);
		itemTable[2] = new SpawnData((byte) 2, (byte) 1, "中型治疗药水",
			"立即补满生命值，可以使用两次", 0, 2, 400);
		itemTable[3] = new SpawnData((byte) 3, (byte) 1, "大型治疗药水",
			"立即补满生命值，可以使用三次", 0, 3, 1000);
		itemTable[4] = new SpawnData((byte) 4, (byte) 1, "超级治疗药水",
			"立即补满生命值，可以使用五次", 0, 5, 2000);
		itemTable[5] = new SpawnData((byte) 5, (byte) 2, "能量石",
			"立即补满必杀数量，可以使用一次", 6, 1, 200);
		itemTable[6] = new SpawnData((byte) 6, (byte) 2, "能量石精粹",
			"立即补满必杀数量，可以使用两次", 6, 2, 1000);
		itemTable[7] = new SpawnData((byte) 7, (byte) 3, "活力石",
			"使攻击力立即全满，可以使用三次", 4, 3, 200);
		itemTable[8] = new SpawnData((byte) 8, (byte) 4, "攻击药水",
			"10秒内造成2倍伤害，可以使用3次", 1, 3, 500);
		itemTable[9] = new SpawnData((byte) 9, (byte) 4, "防御药水",
			"30秒内防御力二倍，可以使用3次", 1, 3, 500);
		itemTable[10] = new SpawnData((byte) 10, (byte) 4, "隐身药水",
			"3秒内无敌，可以使用5次", 1, 5, 500);
		itemTable[11] = new SpawnData((byte) 11, (byte) 5, "小钱袋",
			"看起来装了一点点钱的钱袋，总之打开看看吧。", 50, 1, 100);
		itemTable[12] = new SpawnData((byte) 12, (byte) 5, "钱袋",
			"似乎装了不少钱的钱袋，不妨打开看看？", 500, 1, 1000);
		itemTable[13] = new SpawnData((byte) 13, (byte) 5, "鼓囊囊的钱袋",
			"装了大量钱的钱袋，赶快打开吧！", 5000, 1, 10000);
		itemTable[14] = new SpawnData((byte) 14, (byte) 4, "生命之力药水",
			"在关卡内使主角的生命值能够持续恢复", 1, 1, 1000);
		itemTable[15] = new SpawnData((byte) 15, (byte) 4, "疾速成长药水",
			"在关卡内主角获得2倍经验值", 1, 1, 1000);
		itemTable[16] = new SpawnData((byte) 16, (byte) 4, "聚敛金钱药水",
			"在关卡内可以吸收屏幕内的所有金币", 1, 1, 1000);
		// 强化道具
		itemTable[17] = new SpawnData((byte) 17, (byte) 6, "毁灭之球 2",
			"使圣骑的攻击等级从1提升到2", 2, 1, 200);
		itemTable[18] = new SpawnData((byte) 18, (byte) 6, "毁灭之球 3",
			"使圣骑的攻击等级从2提升到3", 3, 1, 1000);
		itemTable[19] = new SpawnData((byte) 19, (byte) 6, "毁灭之球 4",
			"使圣骑的攻击等级从3提升到4", 4, 1, 5000);
		itemTable[20] = new SpawnData((byte) 20, (byte) 7, "闪电魔杖 2",
			"使法师的攻击等级从1提升到2", 2, 1, 200);
		itemTable[21] = new SpawnData((byte) 21, (byte) 7, "闪电魔杖 3",
			"使法师的攻击等级从2提升到3", 3, 1, 1000);
		itemTable[22] = new SpawnData((byte) 22, (byte) 7, "闪电魔杖 4",
			"使法师的攻击等级从3提升到4", 4, 1, 5000);
		itemTable[23] = new SpawnData((byte) 23, (byte) 8, "真空剑刃 2",
			"使战士的攻击等级从1提升到2", 2, 1, 200);
		itemTable[24] = new SpawnData((byte) 24, (byte) 8, "真空剑刃 3",
			"使战士的攻击等级从2提升到3", 3, 1, 1000);
		itemTable[25] = new SpawnData((byte) 25, (byte) 8, "真空剑刃 4",
			"使战士的攻击等级从3提升到4", 4, 1, 5000);
		// 防御强化道具
		itemTable[26] = new SpawnData((byte) 26, (byte) 9, "青铜铠甲",
			"一定程度的提升圣骑的防御能力和生命值", 1, 1, 100);
		itemTable[27] = new SpawnData((byte) 27, (byte) 9, "秘银铠甲",
			"一定程度的提升圣骑的防御能力和生命值", 2, 1, 400);
		itemTable[28] = new SpawnData((byte) 28, (byte) 9, "英雄之铠",
			"一定程度的提升圣骑的防御能力和生命值", 3, 1, 1500);
		itemTable[29] = new SpawnData((byte) 29, (byte) 9, "王者之铠",
			"一定程度的提升圣骑的防御能力和生命值", 4, 1, 5000);
		itemTable[30] = new SpawnData((byte) 30, (byte) 10, "学徒袍",
			"一定程度的提升法师的防御能力和攻击力", 1, 1, 100);
		itemTable[31] = new SpawnData((byte) 31, (byte) 10, "魔化袍",
			"一定程度的提升法师的防御能力和攻击力", 2, 1, 400);
		itemTable[32] = new SpawnData((byte) 32, (byte) 10, "奥法之袍",
			"一定程度的提升法师的防御能力和攻击力", 3, 1, 1500);
		itemTable[33] = new SpawnData((byte) 33, (byte) 10, "创世之袍",
			"一定程度的提升法师的防御能力和攻击力", 4, 1, 5000);
		itemTable[34] = new SpawnData((byte) 34, (byte) 11, "青之铠",
			"一定程度的提升战士的防御能力和移动速度", 1, 1, 100);
		itemTable[35] = new SpawnData((byte) 35, (byte) 11, "龙鳞甲",
			"一定程度的提升战士的防御能力和移动速度", 2, 1, 400);
		itemTable[36] = new SpawnData((byte) 36, (byte) 11, "无形铠",
			"一定程度的提升战士的防御能力和移动速度", 3, 1, 1500);
		itemTable[37] = new SpawnData((byte) 37, (byte) 11, "海神皮甲",
			"一定程度的战士的提升防御能力和移动速度", 4, 1, 5000);
		itemTable[38] = new SpawnData((byte) 38, (byte) 12, "圣灵觉醒",
			"使圣骑在关卡之初就能够获得第二级的攻击力", 0, 1, 5000);
		itemTable[39] = new SpawnData((byte) 39, (byte) 12, "魔法压缩",
			"使法师在关卡之初就能够获得第二级的攻击力", 1, 1, 5000);
		itemTable[40] = new SpawnData((byte) 40, (byte) 12, "剑气赐福",
			"使战士在关卡之初就能够获得第二级的攻击力", 2, 1, 5000);
		// *** 特殊功能
		itemTable[41] = new SpawnData((byte) 41, (byte) 12, "圣灵佑佐",
			"子机。使圣骑可以召唤守护剑刃，给予近接敌人巨大的伤害。", 0, 1, 10000);
		itemTable[42] = new SpawnData((byte) 42, (byte) 12, "驭兽之术",
			"子机。使法师可以召唤战鹰攻击敌人。", 1, 1, 10000);
		itemTable[43] = new SpawnData((byte) 43, (byte) 12, "残影",
			"子机。使战士可以留下残影，由残影来攻击敌人。", 2, 1, 10000);
		itemTable[44] = new SpawnData((byte) 44, (byte) 12, "必杀数扩展",
			"增加一次必杀携带上限。", 1, 1, 1000);
		// *** 特殊道具
		itemTable[45] = new SpawnData((byte) 45, (byte) 12, "神秘魔盒",
			"打开宝盒，也许会有意想不到的收获。", 1, 1, 3000);
		itemTable[46] = new SpawnData((byte) 46, (byte) 12, "等级提升",
			"提升英雄的1个等级。", 1, 1, 3000);
	}

	public final void update() {
		// Runs every tick, so switching sound in the options takes effect on the next frame.
		if (MainMIDlet.enableSound) {
			GameConstants.musicPlayer.play(0);
		} else {
			GameConstants.musicPlayer.stopPlayback();
		}
		
		switch (state) {
			case 17: // back on the world map after a level
				// The end-of-level messages are checked one per dismissal, in this order: a
				// difficulty unlock, the first map tutorial, then the last dungeon's unlock. Each
				// shows a box and breaks with subState 4, and its guard turns false once it has
				// run, so the next dismissal falls through to the following check.
				if (MessageBox.instance.isDone()) {
					// Example: stageIndex 2, difficulty 0, lockDifficult[2] 0. The entry becomes 1
					// and the message names difficulty 1. On the next pass 0 >= 1 fails.
					if (stageIndex > 0 && stageIndex < 5
						 && GameConstants.difficulty < 2
						 && GameConstants.difficulty >= MainMIDlet.lockDifficult[stageIndex]) {
						MainMIDlet.lockDifficult[stageIndex]++;
						messageLines = new String[1];
						messageLines[0] = Strings.CAN_ENTER
							 + Strings.LOCATION_NAMES[stageIndex + 4]
							 + Strings.DIFFICULTY_NAMES[MainMIDlet.lockDifficult[stageIndex]]
							 + Strings.LEVELED_UP;
						MessageBox.instance.show(messageLines, 1);
						subState = 4;
						break;
					}
					// lockDifficult[0] doubles as a bit set of tutorials already seen.
					if ((MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_MAP_INTRO) == 0) {
						MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_MAP_INTRO;
						MessageBox.instance.show(Strings.INTRO_TEXT, 1,
							menuImages[0], false, "精　灵");
						subState = 4;
						break;
					}
					// A negative lockDifficult[4] keeps node 8 drawn with the locked icon. Setting
					// it to 0 unlocks it once locations 1..3 each have an unlocked difficulty.
					if (MainMIDlet.lockDifficult[1] > 0 && MainMIDlet.lockDifficult[2] > 0
						 && MainMIDlet.lockDifficult[3] > 0 && MainMIDlet.lockDifficult[4] < 0) {
						MainMIDlet.lockDifficult[4] = 0;
						messageLines = new String[1];
						messageLines[0] = Strings.CAN_ENTER_LAVA_DUNGEON;
						MessageBox.instance.show(messageLines, 1);
						subState = 4;
						break;
					}
					// Set directly, without enterState, because state 17 loads everything the map
					// needs through the 17-to-22 fall-through in loadStateResources.
					state = 22;
					subState = 0;
				
				}
				
				break;
			case 20: // class selection for a new game
				// GameConstants.state acts as an animation tick. paint derives blink and walk
				// frames from it.
				GameConstants.state++;
				// Cursor value 3 comes from the key handler. It skips the map and starts
				// StageScreen 0 with currentStage 5, difficulty 0 and item 4 carried.
				if (menuCursor == 3) {
					loadPlayerResources2();
					GameConstants.musicPlayer.close();
					
					currentStage = 5;
					StageScreen screen = new StageScreen(0);
					GameConstants.difficulty = 0;
					GameConstants.carriedItem = itemTable[4];
					MainMIDlet.canvas.setScreen(screen);
				}
				break;
			case 21: // loading resources of the next state
				loadStateResources();
				break;
			case 22: // world map
				// Shows the description whenever the shown index lags currentStage. paint's
				// subState 0 branch bumps tickCounter once the text has finished. Example: stage 2
				// is shown, the text ends, tickCounter becomes 3, 3 != 2, and the description
				// plays again.
				if (tickCounter != currentStage && !initialized) {
					tickCounter = currentStage;
					messageLines = 
						new String[1];
					messageLines[0] = 
						Strings.LOCATION_DESCRIPTIONS[tickCounter];
					MessageBox.instance.show(messageLines, 2);
				}
				GameConstants.state++;
				break;
			case 23: // select player
				GameConstants.state++;
				// Cursor 4: the price of a new class has been paid.
				if (menuCursor == 4) {
					// optionIndex 0..2 maps to class 2-optionIndex, matching drawPlayerSelect's
					// left-to-right columns.
					MainMIDlet.currentPlayerType = (byte) (2 - optionIndex);
					messageLines = new String[1];
					messageLines[0] = "选择了"
						 + Strings.CLASS_NAMES[2 - optionIndex];
					MessageBox.instance.show(messageLines, 1);
					resourcesPending = true;
					// Cursor 2 makes drawPlayerSelect offer Continue instead of Select.
					menuCursor = 2;
				}
				break;
			case 25: // character status and inventory
				GameConstants.state++;
				loadPlayerResources2();
				// The group is reset and fired each tick with the animation counter, so the class
				// preview keeps attacking.
				World.playerGroup.reset();
				World.playerGroup.shoot(GameConstants.state);
				// The filtered list is built once per filter. Another filter needs itemList
				// cleared first, through clearItemList.
				if (tickCounter > 0 && tickCounter < 5 && itemList == null) {
					ItemList items = MainMIDlet.items;
					itemList = new ItemList(16, 6);
					switch (tickCounter) {
						case 1:
							for (int i = 0; i < items.size(); i++) {
								// Filter 1 lists this class's weapon upgrades and filter 2 its
								// armour. For classType 1 these are categories 7 and 10.
								if (items.get(i).category == 6 + player.classType)
									itemList.add(items.idAt(i));
							}
							break;
						case 2:
							for (int i = 0; i < items.size(); i++) {
								if (items.get(i).category == 9 + player.classType)
									itemList.add(items.idAt(i));
							}
							break;
						case 3:
							for (int i = 0; i < items.size(); i++) {
								byte type = items.get(i).category;
								// Filter 3 keeps consumable categories 1..4, and filter 4 lists
								// the whole inventory.
								if (type == 1 || type == 2 || type == 3 || type == 4)
									itemList.add(items.idAt(i));
							}
							break;
						case 4:
							for (int i = 0; i < items.size(); i++) {
								itemList.add(items.idAt(i));
							}
							break;
					}
				}
				World.playerGroup.update();
				break;
			case 28: { // entering a level
				GameConstants.musicPlayer.close();
				// Life and bombs are refilled before the level starts.
				player.health = player.maxHealth;
				player.bombs = player.maxBombs;
				StageScreen screen = new StageScreen(stageIndex);
				// The item in the equipped slot is handed to the level through
				// GameConstants.carriedItem.
				GameConstants.carriedItem = itemTable[player.itemSlot];
				MainMIDlet.canvas.setScreen(screen);
				break;
			}
		}
	}

	private void loadStateResources() {
		hudImages[0] = null;
		// Pages are flushed so that no dialog from the previous state stays up over the new one.
		while (!MessageBox.instance.isDone())
			MessageBox.instance.nextPage();
		subState = 0;
		// The leaving state's images were nulled in enterState, so collecting now frees memory
		// before the new images load.
		System.gc();
		switch (nextState) {
			case 17:
				// Falls through into 22 on purpose: a return from a level also records the stage
				// just played.
				stageIndex = (byte) StageScreen.lastStage;
			case 22:
				hudImages[1] = SpriteSheet.loadImage("/img/122.png");
				if (cursorSprite == null) {
					cursorSprite = SpriteSheet.load("/img/123.png", 8, 60, 18);
					iconSprite = SpriteSheet.load("/img/124.png", 3, 9, 9);
				}
				menuImages = new Image[1];
				menuImages[0] = SpriteSheet.loadImage("/img/261.png");

				posX = GameConstants.mapOffsetX[currentStage];
				posY = GameConstants.mapOffsetY[currentStage];
				tickCounter = -1;
				// The first upgrade guide is shown once, and only when the inventory has a
				// consumable. Setting tickCounter to currentStage holds back the location
				// description until the guide is dismissed.
				if (MainMIDlet.items.hasConsumable()
					 && (MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_MYHOME_GUIDE) == 0) {
					MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_MYHOME_GUIDE;
					MessageBox.instance.show(Strings.WEAPON_UPGRADE_TEXT, 1);
					tickCounter = currentStage;
					subState = 4;
				} else {
					subState = 0;
				}

				loadPlayerResources2();
				MainMIDlet.writeRMS();
				if (GameConstants.musicPlayer.getCurrentTrack() < 0 && MainMIDlet.enableSound)
					GameConstants.musicPlayer.play(0);
				break;
			case 20:
				// Falls through into 23: a new game resets the record store, then builds the same
				// class-select screen.
				MainMIDlet.newRMS();
			case 23:
				selectedIcons = new Image[3];
				for (int i = 0; i < selectedIcons.length; i++) {
					selectedIcons[i] = SpriteSheet.loadImage(
						"/img/a1" + (i + 1) + ".png"
					);
				}
				normalIcons = new Image[3];
				for (int i = 0; i < normalIcons.length; i++) {
					normalIcons[i] = SpriteSheet.loadImage(
						"/img/a" + (i + 1) + ".png"
					);
				}
				// tickCounter -1 differs from optionIndex 0, so the first class description shows
				// at once, and cursor 0 allows it.
				optionIndex = 0;
				tickCounter = -1;
				menuCursor = 0;
				break;
			case 24:
				hudImages[1] = SpriteSheet.loadImage("/img/261.png");
				itemList = new ItemList(16, 8);
				// The shop stock is ids 1..10, 44, this class's four armour ids, then the next
				// weapon upgrade. A maxed weapon (level 4) gets the mystery box 45 instead.
				for (int i = 0; i < 10; i++)
					itemList.add((byte) (i + 1));
				itemList.add((byte) 44);
				itemList.add((byte) (26 + 4 * MainMIDlet.currentPlayerType));
				itemList.add((byte) (27 + 4 * MainMIDlet.currentPlayerType));
				itemList.add((byte) (28 + 4 * MainMIDlet.currentPlayerType));
				itemList.add((byte) (29 + 4 * MainMIDlet.currentPlayerType));
				if (MainMIDlet.players[MainMIDlet.currentPlayerType].weaponLevel < 4) {
					itemList.add((byte) (16 + 3 * MainMIDlet.currentPlayerType
						 + MainMIDlet.players[MainMIDlet.currentPlayerType].weaponLevel));
				} else {
					itemList.add((byte) 45);
				}
				if ((MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_SHOP_INTRO) == 0) {
					MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_SHOP_INTRO;
					MessageBox.instance.show(Strings.SHOP_INTRO_TEXT, 1);
					subState = 3;

				} else {
					subState = 0;

				}
				// posX 1 starts with Buy selected. posY -1 matches no list index, so the first
				// description shows at once.
				posX = 1;
				posY = -1;
				break;
			case 25:
				if (menuImages == null) {
					menuImages = new Image[1];
					try {
						menuImages[0] = Image.createImage("/img/261.png");
					} catch (IOException ex) {
						ex.printStackTrace();
						System.out.println("加载图片失败");
					}
				}
				hudImages[1] = SpriteSheet.loadImage("/img/310.png");
				World.playerGroup.clear();
				World.playerGroup.reset();
				mapView = World.playerGroup.unit;
				if ((MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_MYHOME_INTRO) == 0) {
					MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_MYHOME_INTRO;
					MessageBox.instance.show(Strings.STATUS_HELP_TEXT, 1,
						menuImages[0], false, "精 灵");
					// tickCounter 5 shows the help with only Continue; 0 opens the status menu
					// directly.
					tickCounter = 5;

				} else {
					tickCounter = 0;

				}
				posX = 0;
				posY = 20;
				// optionIndex 2 puts the highlight box at y 156, around the equipment row.
				optionIndex = 2;
				break;
			case 33:
				hudImages[1] = SpriteSheet.loadImage("/img/261.png");
				itemList = new ItemList(16, 8);
				itemList.add((byte) 15);
				itemList.add((byte) 16);
				itemList.add((byte) 46);
				// The mall offers ids 15, 16 and 46, plus this class's awakening and companion
				// items. For class 2 these are 40 and 43.
				itemList.add((byte) (38 + MainMIDlet.currentPlayerType));
				itemList.add((byte) (41 + MainMIDlet.currentPlayerType));
				break;
		}
		// Assigned last, so update and paint never see the new state before its resources exist.
		state = nextState;
	}

	// 退出当前状态，进入下一个状态
	public final void enterState(byte nextState) {
		byte leaving = state;
		// While resources are dropped, paint sees 32 and draws only black.
		state = 32;
		switch (leaving) {
			case 20:
			case 23:
				menuImages = null;
				break;
			case 22:
				System.out.println("a ");
				menuImages = null;
				hudImages[1] = null;
				break;
			case 24:
			case 33:
				menuImages = null;
				hudImages[1] = null;
				itemList = null;
				break;
			case 25:
				menuImages = null;
				hudImages[1] = null;
				// The player group is emptied as well, since the status panel's preview filled it.
				World.playerGroup.clear();
				break;
		}
		// Loading is deferred to update's state 21, so it runs on the next tick instead of inside
		// the caller.
		state = 21;
		this.nextState = nextState;
	}

	public final void paint(Graphics g) {
		switch (state) {
			case 17:
			case 22:
				g.setFont(GameConstants.smallFont);

				g.setClip(0, 0, 240, 320);
				// Anchor 0x14 is MIDP's TOP|LEFT. The clip then limits the map to the 228x216
				// frame.
				g.drawImage(background, 0, 0, 0x14);
				g.setClip(6, 6, 228, 216);
				
				// The map eases toward the stage's offset by halving the gap each frame, then
				// snaps within 3 px. For a 0 to 40 move: 20, 30, 35, 37, then 40.
				if (Math.abs(posX - GameConstants.mapOffsetX[currentStage]) > 3) {
					posX = (posX + GameConstants.mapOffsetX[currentStage]) / 2;
				} else {
					posX = GameConstants.mapOffsetX[currentStage];
				}
				if (Math.abs(posY - GameConstants.mapOffsetY[currentStage]) > 3) {
					posY = (posY + GameConstants.mapOffsetY[currentStage]) / 2;
				} else {
					posY = GameConstants.mapOffsetY[currentStage];
				}
				
				g.drawImage(hudImages[1], posX, posY, 0x14);
				// Node 3 is never drawn. Above node 2 the cursor frame is currentStage-1, so stage
				// 4 uses cursor frame 3. (GameConstants.state>>1)%2 toggles the icon every two
				// ticks.
				for (int i = 0; i < 9; i++) {
					int x = GameConstants.nodeX[i] + posX;
					int y = GameConstants.nodeY[i] + posY;
					if (i != 3) {
						if (i == 8
							 && MainMIDlet.lockDifficult[4] < 0) {
							iconSprite.drawFrame(g, 2, x, y - 10, 0x21);
						} else if (currentStage == i) {
							int spriteIndex;
							if (currentStage > 2) {
								spriteIndex = currentStage - 1;
							} else {
								spriteIndex = currentStage;
							}
							cursorSprite.drawFrame(g, spriteIndex, x, y - 20, 0x21);
							iconSprite.drawFrame(g, (GameConstants.state >> 1) % 2, x, y - 10, 0x21);
						} else {
							iconSprite.drawFrame(g, 0, x, y - 10, 0x21);
						}
					}
				}
				g.setClip(0, 0, 240, 320);
				g.setColor(0xffffff);
				switch (subState) {
					case 5:
						MessageBox.drawMessage(g);
						MessageBox.drawLeftSoftKey(g, Strings.CONTINUE);
						break;
					case 4:
						MessageBox.drawMessage(g);
						MessageBox.drawLeftSoftKey(g, Strings.CONTINUE);
						break;
					case 3:
						g.setColor(0x154f67);
						g.fillRect(6, 226, 228, 80);
						g.setColor(0xffffff);
						g.drawString(Strings.SELECT_DIFFICULTY_PROMPT, 10, 232, 20);
						if (optionIndex != 0) {
							g.setColor(0xcccccc);
						} else {
							g.setColor(0xff00);
						}
						g.drawString(Strings.DIFFICULTY_NAMES[0], 30, 261, 20);
						if (optionIndex == 1) {
							g.setColor(0xff00);
						} else {
							g.setColor(0xcccccc);
						}
						g.drawString(Strings.DIFFICULTY_NAMES[1], 70, 261, 20);
						// The third difficulty appears only once lockDifficult for this stage has
						// reached 2.
						if (MainMIDlet.lockDifficult[stageIndex] >= 2) {
							if (optionIndex == 2) {
								g.setColor(0xff00);
							} else {
								g.setColor(0xcccccc);
							}
							g.drawString(Strings.DIFFICULTY_NAMES[2], 110, 261, 20);
						}
						MessageBox.drawFrame(g, 6, 226, 228, 80);
						MessageBox.drawLeftSoftKey(g, Strings.ENTER);
						MessageBox.drawRightSoftKey(g, Strings.BACK);
						break;
					case 2:
					case 1:
						// A yes/no box stays up: the location description is not shown again over it.
						MessageBox.drawMessage(g);
						MessageBox.drawLeftSoftKey(g, Strings.YES);
						MessageBox.drawRightSoftKey(g, Strings.NO);
						break;
					case 0:
						MessageBox.drawMessage(g);
						// Bumping tickCounter makes update replay the location description, as
						// traced in update's state 22.
						if (MessageBox.instance.isDone())
							tickCounter++;
						MessageBox.drawLeftSoftKey(g, Strings.ENTER);
						MessageBox.drawRightSoftKey(g, Strings.RETURN_TO_MAIN_MENU);
						break;
				}
				break;
			case 20:
				drawPlayerSelect(g);
				g.setClip(0, 0, 240, 320);
				g.drawString(Strings.SELECT_STARTING_CLASS, 120, 30, 17);
				break;
			case 21:
			case 28:
			case 32:
				g.setClip(0, 0, 240, 320);
				g.setColor(0);
				g.fillRect(0, 0, 240, 320);
				break;
			case 23:
				drawPlayerSelect(g);
				g.setClip(0, 0, 240, 320);
				g.drawString(Strings.CHOOSE_OR_BUY_CLASS, 120, 30, 17);
				break;
			case 24:
				g.setClip(0, 0, 240, 320);
				g.drawImage(background, 0, 0, 20);
				MessageBox.drawTitle(g, "商店", 120, 11, 17);
				g.drawImage(hudImages[1], 114, 226, 40);
				g.setFont(GameConstants.smallFont);
				g.setColor(0x154f67);
				g.fillRect(100, 36, 130, 186);
				g.setColor(0xb19080);
				g.drawLine(105, 62, 226, 62);
				g.setColor(0xffffff);
				g.drawString("金钱:", 105, 44, 20);
				// Anchor 24 is TOP|RIGHT, so the amount is right-aligned at x 225.
				g.drawString(String.valueOf(MainMIDlet.money), 225, 44, 24);
				switch (subState) {
					case 0:
						g.setColor(0x154f67);
						g.fillRect(6, 226, 228, 80);
						g.setColor(0xffffff);
						// Baseline anchors (65, 72, 68) centre the slash and put Buy to its left
						// and Sell to its right. Only the choice in posX is drawn in white.
						g.drawString("/", 120, 256, 65);
						if (posX != 1) {
							g.setColor(0xcccccc);
						}
						g.drawString("购买", 110, 256, 72);
						if (posX == 2) {
							g.setColor(0xffffff);
						} else {
							g.setColor(0xcccccc);
						}
						g.drawString("出售", 130, 256, 68);
						MessageBox.drawFrame(g, 6, 226, 228, 80);
						MessageBox.drawLeftSoftKey(g, "确定");
						MessageBox.drawRightSoftKey(g, "退出");
						break;
					case 1:
						itemList.draw(g, 105, 64, itemTable);
						// posX takes the list index and posY the last index described. Setting
						// posY to posX+1 after the text ends makes them differ, so the description
						// shows again on the next frame.
						posX = itemList.getSelectedIndex();
						g.setColor(0xffffff);
						if (posY != posX) {
							posY = posX;
							SpawnData item = itemList.getSelectedItem();
							messageLines = 
								new String[2];
							messageLines[0] = "价格：" + item.price;
							messageLines[1] = 
								item.description;
							MessageBox.instance.show(messageLines, 2);
						}
						MessageBox.drawDescription(g);
						if (MessageBox.instance.isDone())
							posY = posX + 1;
						MessageBox.drawLeftSoftKey(g, "购买");
						MessageBox.drawRightSoftKey(g, Strings.BACK);
						break;
					case 2:
						MainMIDlet.items.draw(g, 105, 64, itemTable);
						posX = MainMIDlet.items.getSelectedIndex();
						g.setColor(0xffffff);
						// The sale also re-shows once the text ends, and the size check keeps an
						// empty inventory from asking for a selected item.
						if ((posY != posX || MessageBox.instance.isDone())
							 && posX < MainMIDlet.items.size()) {
							posY = posX;
							SpawnData item = MainMIDlet.items.getSelectedItem();
							messageLines = 
								new String[2];
							// The sale price is half the buy price with integer division, so a 101
							// price sells for 50.
							messageLines[0] = "售价：" + item.price / 2;
							messageLines[1] = 
								item.description;
							MessageBox.instance.show(messageLines, 2);
						}
						MessageBox.drawDescription(g);
						if (MessageBox.instance.isDone())
							posY = posX + 1;
						MessageBox.drawLeftSoftKey(g, "出售");
						MessageBox.drawRightSoftKey(g, Strings.BACK);
						break;
					case 3:
						MessageBox.drawMessage(g);
						MessageBox.drawLeftSoftKey(g, Strings.CONTINUE);
						break;
					case 5:
						MessageBox.drawMessage(g);
						MessageBox.drawLeftSoftKey(g, Strings.CONTINUE);
						break;
				}
				MessageBox.drawFrame(g, 100, 36, 130, 186);
				break;
			case 25:
				g.setClip(0, 0, 240, 320);
				g.drawImage(background, 0, 0, 20);
				g.setFont(GameConstants.smallFont);
				// The preview is clipped to a 160x68 window. The background is then repainted in
				// the strips right of, above and below it before the frame is drawn.
				g.setClip(40, posY, 160, 68);
				g.drawImage(hudImages[1], 30, -30, 20);
				World.playerGroup.draw(g);
				// The class sprite's frame changes every four ticks and cycles through 0..3.
				mapView.draw(g, (GameConstants.state >> 2) % 4);

				g.setClip(posX + 200, posY, 240, 68);
				g.drawImage(background, 0, 0, 20);
				g.setClip(0, 0, 240, posY);
				g.drawImage(background, 0, 0, 20);
				g.setClip(0, posY + 68, 240, 120);
				g.drawImage(background, 0, 0, 20);
				g.setClip(0, 0, 240, 320);
				MessageBox.drawFrame(g, 40, posY, 160, 68);
				
				g.setFont(GameConstants.smallFont);
				g.setColor(0xffffff);
				g.drawString("等级:", 14, 96, 20);
				g.drawString(String.valueOf(player.level), 100, 96, 20);
				g.drawString("经验:", 14, 116, 20);
				g.drawString(player.experience + "/" + player.cost, 100, 116, 20);
				g.drawString("武器等级:", 14, 136, 20);
				g.drawString(String.valueOf(player.weaponLevel), 100, 136, 20);
				g.drawString("装备:", 14, 156, 20);
				g.drawString(itemTable[player.armorSlot].name, 100, 156, 20);
				g.drawString("道具:", 14, 176, 20);
				g.drawString(itemTable[player.itemSlot].name, 100, 176, 20);
				g.drawString("浏览所有道具", 14, 196, 20);
				switch (tickCounter) {
					case 0:
					case 5:
						g.setColor(GameMath.nextColor());
						g.drawRect(10, 116 + 20 * optionIndex, 220, 20);
						MessageBox.drawMessage(g);
						if (tickCounter == 5) {
							MessageBox.drawLeftSoftKey(g, Strings.CONTINUE);
							// Returning early leaves out the Exit soft key while the first-visit
							// help is up.
							return;
						}
						MessageBox.drawLeftSoftKey(g, "选择");
						break;
					default:
						g.setColor(0x154f67);
						g.fillRect(6, 94, 228, 122);
						MessageBox.drawFrame(g, 6, 94, 228, 122);
						if (itemList != null) {
							itemList.draw(g, 15, 98, itemTable);
							g.setColor(0xffffff);
							byte selectedId = itemList.getSelectedId();
							// menuCursor holds the id last described. The description is not
							// allowed to replace a mode-1 box that is already up.
							if (menuCursor != selectedId
								 && MessageBox.instance.mode != 1) {
								menuCursor = selectedId;
								messageLines = 
									new String[1];
								messageLines[0] = 
									itemList.getSelectedItem().description;
								MessageBox.instance.show(messageLines, 2);
							}
							MessageBox.drawMessage(g);
							if (MessageBox.instance.isDone())
								menuCursor = (byte) (selectedId + 1);
							// Categories 5..8 and 12 are used, any other category is equipped, and
							// the empty entry gets no key.
							switch (itemList.getSelectedItem().category) {
								case 0:
									break;
								case 5:
								case 6:
								case 7:
								case 8:
								case 12:
									MessageBox.drawLeftSoftKey(g, "使用");
									break;
								default:
									MessageBox.drawLeftSoftKey(g, "装备");
									break;
							}
						}
						break;
				}
				MessageBox.drawRightSoftKey(g, "退出");
				break;
			case 33:
				g.setClip(0, 0, 240, 320);
				g.drawImage(background, 0, 0, 20);
				MessageBox.drawTitle(g, "游戏商城", 120, 11, 17);
				g.drawImage(hudImages[1], 114, 226, 40);
				g.setFont(GameConstants.smallFont);
				g.setColor(0x154f67);
				g.fillRect(100, 36, 130, 186);
				g.setColor(0xb19080);
				g.drawLine(105, 62, 226, 62);
				g.setColor(0xffffff);
				g.drawString("金钱:", 105, 44, 20);
				g.drawString(String.valueOf(MainMIDlet.money), 225, 44, 24);
				itemList.draw(g, 105, 64, itemTable);
				// The mall uses the same posX/posY re-show scheme as the shop's buy list.
				posX = itemList.getSelectedIndex();
				g.setColor(0xffffff);
				if (posY != posX) {
					posY = posX;
					SpawnData item = itemList.getSelectedItem();
					messageLines = 
						new String[2];
					messageLines[0] = "价格：" + item.price;
					messageLines[1] = 
						item.description;
					MessageBox.instance.show(messageLines, 2);
				}
				MessageBox.drawDescription(g);
				if (MessageBox.instance.isDone())
					posY = posX + 1;
				MessageBox.drawLeftSoftKey(g, "购买");
				MessageBox.drawRightSoftKey(g, Strings.BACK);
				MessageBox.drawFrame(g, 100, 36, 130, 186);
				break;
		}
	}

	private void drawPlayerSelect(Graphics g) {

		g.setClip(0, 0, 240, 320);
		g.drawImage(background, 0, 0, 20);
		g.setColor(0xffffff);
		// The same re-show trick applies here: bumping `tickCounter` after the text ends makes the
		// description play again, while no answer or choice is on show.
		if (tickCounter != optionIndex && menuCursor == 0) {
			tickCounter = optionIndex;
			messageLines = new String[1];
			messageLines[0] = 
				Strings.CLASS_DESCRIPTIONS[2 - optionIndex];
			MessageBox.instance.show(messageLines, 2);
		}
		MessageBox.drawMessage(g);
		if (MessageBox.instance.isDone())
			tickCounter++;
		g.setColor(0xffffff);
		for (int i = 0; i < 3; i++) {
			// Column i shows class 2-i at x 54+66i; level 0 marks a class not yet unlocked.
			g.drawString(Strings.CLASS_NAMES[2 - i], 54 + i * 66, 150, 17);
			if (MainMIDlet.players[2 - i].level == 0)
				g.drawString("未开启", 54 + i * 66, 180, 17);
			else
				g.drawString("已开启", 54 + i * 66, 180, 17);
		}
	
		g.setFont(GameConstants.smallFont);
		switch (menuCursor) {
			default:
				break;
			case 2:
				MessageBox.drawLeftSoftKey(g, Strings.CONTINUE);
				break;
			case 1:
				MessageBox.drawLeftSoftKey(g, Strings.YES);
				MessageBox.drawRightSoftKey(g, Strings.NO);
				break;
			case 0:
				MessageBox.drawLeftSoftKey(g, "选择");
				MessageBox.drawRightSoftKey(g, "退出");
				break;
		}
		
		for (int i = 0; i < 3; i++) {
			if (i == optionIndex) {
				// Anchor 3 centres each icon on its column. The selected column uses the a1N image
				// and the others use aN.
				g.drawImage(selectedIcons[i], 54 + i * 66, 110, 3);
			} else {
				g.drawImage(normalIcons[i], 54 + i * 66, 110, 3);
			}
		}
	}

	private void loadPlayerResources2() {

		if (resourcesPending) {
			resourcesPending = false;
			// An out-of-range class is reset to 0, and class 0 is given a first upgrade if its
			// level is below 1.
			if (MainMIDlet.currentPlayerType > 2
				 || MainMIDlet.currentPlayerType < 0) {
				MainMIDlet.currentPlayerType = 0;
				if (MainMIDlet.players[0].level < 1)
					MainMIDlet.players[0].tryUpgrade();
				System.out.println("[loadPlayerResources()]Error illeagel player type");
			}
			// The old group is dropped and collected before the new one is built, so both are
			// never held at once.
			World.playerGroup = null;
			System.gc();
			player = MainMIDlet.players[MainMIDlet.currentPlayerType];
			if (player.level < 1) {
				// A class at level 0 gets exactly the experience its current cost asks for before
				// tryUpgrade. Otherwise its stats are only recomputed.
				player.experience = player.cost;
				player.tryUpgrade();
			} else {
				player.recalculate();
			}
			World.playerGroup = PlayerBulletGroup.create(player);
			World.playerGroup.reset();
			if (player.level < 10) {
				// The next level costs level squared times 100, so level 3 needs 900 and level 9
				// needs 8100, which fits a short. From level 10 the cost is -1, then it is clamped
				// to 0.
				player.cost = (short) (player.level
					 * player.level * 100);
			} else {
				player.cost = -1;
			}
			if (player.cost < 0)
				player.cost = 0;
			if (player.health > player.maxHealth)
				player.health = player.maxHealth;
			// The rebuilt player record is saved right away.
			MainMIDlet.writeRMS();
		}
	}

	public final void enter(GameCanvas canvas) {
		canvas.setKeyHandler(this.listener);
	}

	public final void leave(GameCanvas canvas) {
		canvas.setKeyHandler((KeyHandler) null);
	}

	/**
	 * Restarts the menu track when the screen returns and the track is not already 0.
	 */
	public final void show() {
		if (GameConstants.musicPlayer.getCurrentTrack() != 0 && MainMIDlet.enableSound)
			GameConstants.musicPlayer.play(0);
	}

	public final void hide() {
		if (GameConstants.musicPlayer.getCurrentTrack() >= 0) {
			GameConstants.musicPlayer.stopPlayback();
		}
	}

	// Accessors used by GameKeyHandler
	static byte getState(GameScreen screen) {
		return screen.state;
	}

	static boolean isInitialized(GameScreen screen) {
		return screen.initialized;
	}

	static byte getStageIndex(GameScreen screen) {
		return screen.stageIndex;
	}

	static int getFrameCounter(GameScreen screen) {
		return screen.frameCounter;
	}

	static int[] getSceneCounts(GameScreen screen) {
		return screen.sceneCounts;
	}

	static Image[] getMenuImages(GameScreen screen) {
		return screen.menuImages;
	}

	static int[][] getSlotIndices(GameScreen screen) {
		return screen.slotIndices;
	}

	static boolean[][] getSlotFlags(GameScreen screen) {
		return screen.slotFlags;
	}

	static String[][] getSlotTexts(GameScreen screen) {
		return screen.slotTexts;
	}

	static byte setSubState(GameScreen screen, byte subState) {
		screen.subState = subState;
		return subState;
	}

	static boolean setInitialized(GameScreen screen, boolean initialized) {
		screen.initialized = initialized;
		return initialized;
	}

	static int resetFrameCounter(GameScreen screen, int value) {
		// The argument is ignored and the counter always returns to 0.
		screen.frameCounter = 0;
		return 0;
	}

	static byte setState(GameScreen screen, byte state) {
		screen.state = state;
		return state;
	}

	static int incrementFrameCounter(GameScreen screen) {
		return screen.frameCounter++;
	}

	static ItemList getItemList(GameScreen screen) {
		return screen.itemList;
	}

	static boolean isNeedRefresh(GameScreen screen) {
		return screen.needRefresh;
	}

	static boolean setNeedRefresh(GameScreen screen, boolean needRefresh) {
		screen.needRefresh = needRefresh;
		return needRefresh;
	}

	static byte getSubState(GameScreen screen) {
		return screen.subState;
	}

	static String[] setMessageLines(GameScreen screen, String[] messageLines) {
		screen.messageLines = messageLines;
		return messageLines;
	}

	static String[] getMessageLines(GameScreen screen) {
		return screen.messageLines;
	}

	static byte setStageIndex(GameScreen screen, byte stageIndex) {
		screen.stageIndex = stageIndex;
		return stageIndex;
	}

	static byte setOptionIndex(GameScreen screen, byte optionIndex) {
		screen.optionIndex = optionIndex;
		return optionIndex;
	}

	static int getPlayerSlot(GameScreen screen) {
		return screen.playerSlot;
	}

	static byte getOptionIndex(GameScreen screen) {
		return screen.optionIndex;
	}

	static byte decrementOptionIndex(GameScreen screen) {
		// Like the other increment and decrement helpers, it returns the value from before the
		// change.
		return screen.optionIndex--;
	}

	static byte incrementOptionIndex(GameScreen screen) {
		return screen.optionIndex++;
	}

	static byte getMenuCursor(GameScreen screen) {
		return screen.menuCursor;
	}

	static boolean markResourcesPending(GameScreen screen, boolean pending) {
		// The argument is ignored: this only ever requests a reload, which loadPlayerResources2
		// then clears.
		screen.resourcesPending = true;
		return true;
	}

	static byte setMenuCursor(GameScreen screen, byte menuCursor) {
		screen.menuCursor = menuCursor;
		return menuCursor;
	}

	static int setPlayerSlot(GameScreen screen, int playerSlot) {
		screen.playerSlot = playerSlot;
		return playerSlot;
	}

	static int incrementPlayerSlot(GameScreen screen) {
		return screen.playerSlot++;
	}

	static ItemList clearItemList(GameScreen screen, ItemList list) {
		// The argument is ignored. Clearing lets state 25 build a new filtered list on the next
		// update.
		screen.itemList = null;
		return null;
	}

	static WeaponUpgrade getPlayer(GameScreen screen) {
		return screen.player;
	}

	static int getPosX(GameScreen screen) {
		return screen.posX;
	}

	static int setPosX(GameScreen screen, int posX) {
		screen.posX = posX;
		return posX;
	}
}
