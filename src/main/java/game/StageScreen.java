/*
 * Runs one stage as a per-frame state machine: update calls start once to build World's groups,
 * the player and the stage script, then calls play each frame until the hero dies, the boss falls
 * or a tutorial hint opens. play spawns the script entries that are due, moves and clamps the
 * hero, updates and prunes every group and runs the boss pattern. It then resolves hits, potion
 * effects and the bomb before checking how the frame ends. Most state is shared statically through
 * World, GameConstants and MainMIDlet, and KeyController reaches this screen's private fields only
 * through the static accessors at the end. release must run before the screen is replaced, as case
 * 10 does.
 */
package game;

import javax.microedition.lcdui.Graphics;

import unnamed.BltUnitGroup;
import unnamed.PickupGroup;
import unnamed.GroupEnemySimple;
import unnamed.EnemyStopGroup;
import unnamed.Mover;
import unnamed.PlayerBulletGroup;
import unnamed.SpawnData;
import unnamed.Unit;
import unnamed.UnitList;
import unnamed.WeaponUpgrade;
import zlib.ui.GameCanvas;
import zlib.ui.Screen;

/**
 * The battle: runs one stage's script, the player, every enemy and bullet group and the boss.
 * `state` 0 starts the stage, 1 is play, 10 leaves after the result, 11 shows the result and 12 a
 * tutorial message.
 */
public final class StageScreen implements Screen {
	/**
	 * Read by play only while the matching move byte is nonzero; when both keys of a pair are set,
	 * up wins over down and left over right.
	 */
	static boolean upPressed, downPressed, leftPressed, rightPressed;
	// The stage being played, or last played; 0 is the tutorial.
	public static int lastStage;
	// The player's unit: life, attack in damage, defence, state 1 while invisible.
	static Unit hero;

	/**
	 * Only 0, 1 and 10 have a case in update, so while it is 11 or 12 neither start nor play runs
	 * and the world stays frozen.
	 */
	byte state;
	/**
	 * Chosen once when the screen is built, so the class selected at that moment plays the whole
	 * stage.
	 */
	private final WeaponUpgrade stats = MainMIDlet.players[MainMIDlet.currentPlayerType];
	private final KeyController keys = new KeyController(this, null);
	private byte verticalMove, horizontalMove;
	private int frame, scriptIndex;
	private Mover bossPattern;
	/**
	 * -1 means no bomb is running; useBomb sets 0 and bomb counts it up to 18 before resetting it,
	 * 19 frames in all.
	 */
	private int bombs, bombTimer = -1, bombFlash;
	private boolean continuePrompt, continued;
	private int itemCount;
	/**
	 * effectTime counts down one per frame; effectDuration is the full length and is used only to
	 * scale the HUD's effect bar.
	 */
	private short effectTime, effectDuration;
	/**
	 * Effects 8, 9 and 10 are undone when effectTime reaches zero, by restoring attack, defence
	 * and hero state 0; 14 heals effectValue each frame; 15 doubles the experience paid by clear.
	 */
	private int effectValue, activeEffect;
	/**
	 * coins counts pickup money that was already added to MainMIDlet.money, so clear shows it in
	 * the result line without paying it again.
	 */
	private int experience, coins;

	public StageScreen(int stage) {
		lastStage = stage;
		// The tutorial always plays at difficulty 0, whatever difficulty was saved.
		GameConstants.difficulty = stage == 0 ? 0 : GameConstants.savedIndex;
	}

	/** Builds the world for the stage; the carried item is read here, once GameScreen has set it. */
	private void start() {
		// All enemy strength grows linearly with difficulty; at d = 2 enemies get 70 life and deal
		// 16, shots deal 11 and dynamite has 40 life.
		int d = GameConstants.difficulty;
		GameConstants.enemyLife = 30 + 20 * d;
		GameConstants.carrierLife = 20;
		GameConstants.enemyDamage = 8 + 4 * d;
		GameConstants.shotDamage = 5 + 3 * d;
		GameConstants.dynamiteLife = 20 + 10 * d;
		GameConstants.extraShots = d;
		World.initEnemyGroups();
		World.initBulletGroups();
		// The hero is the player group's own unit, so reset runs before the hero's fields are set
		// below; the group's power starts from the class's attackBase.
		World.playerGroup = PlayerBulletGroup.create(stats);
		World.playerGroup.reset();
		World.playerGroup.showcase = false;
		World.playerGroup.enabled = true;
		World.playerGroup.setPower(stats.attackBase);
		hero = World.playerGroup.unit;
		hero.active = true;
		hero.state = 0;
		hero.life = stats.maxHealth;
		hero.damage = stats.attack;
		hero.defence = stats.defence;
		// Registering the groups in World is what makes play update them and collide test them.
		World.enemies = new GroupEnemySimple(hero);
		World.addEnemyGroup(World.enemies);
		World.enemyShots = new BltUnitGroup();
		World.addBulletGroup(World.enemyShots);
		World.pickups = new PickupGroup();
		World.boss = null;
		// The script is loaded after the groups exist, because spawn reads StageLoader.stages from
		// the next frame on.
		StageLoader.loadStage(lastStage);
		bombs = stats.bombs;
		itemCount = GameConstants.carriedItem.uses;
		// Moving to state 1 makes start run only once.
		state = 1;
	}

	public final void update() {
		switch (state) {
			case 0:
				start();
				break;
			case 1:
				// While the continue prompt is open, play is skipped; once setContinued reports a
				// yes, the hero comes back with full life and play resumes on the next frame.
				if (continuePrompt) {
					if (continued) {
						continuePrompt = continued = false;
						hero.life = stats.maxHealth;
					}
					break;
				}
				play();
				break;
			case 10:
				release();
				// Beating stage 4 leads straight into stage 5 without the map; any other stage
				// returns to GameScreen page 17.
				if (lastStage == 4) {
					MainMIDlet.canvas.setScreen(new StageScreen(5));
				} else {
					MainMIDlet.canvas.setScreen(new GameScreen((byte) 17));
				}
				break;
		}
	}

	private void play() {
		// This global tick drives the hero's animation and the invisibility blink in paint.
		GameConstants.state++;
		frame++;
		spawn();
		// Speed and positions use the same fixed-point scale, with 10 fraction bits, as the clamps
		// below; 20 << 10 is 20480, which is 20 pixels.
		int speed = stats.speed;
		if (verticalMove != 0) {
			hero.y += upPressed ? -speed : downPressed ? speed : 0;
		}
		if (horizontalMove != 0) {
			hero.x += leftPressed ? -speed : rightPressed ? speed : 0;
		}
		// Clamping after the move keeps the hero within 20..220 by 20..300 pixels of the 240 by
		// 320 screen.
		hero.x = Math.max(20 << 10, Math.min(220 << 10, hero.x));
		hero.y = Math.max(20 << 10, Math.min(300 << 10, hero.y));
		if (World.playerGroup.enabled) {
			World.playerGroup.shoot(frame);
		}
		World.playerGroup.update();
		// Walks downward and drops a group only once it is marked finished and has no units left,
		// so a finished group still plays out its last units.
		for (int i = World.enemyGroupCount; i > 0;) {
			UnitList group = World.enemyGroups[--i];
			group.update();
			if (group.finished && group.isEmpty()) {
				World.removeEnemyGroup(i);
			}
		}
		World.updateBulletGroups();
		for (int i = World.bulletGroupCount; i > 0;) {
			UnitList group = World.bulletGroups[--i];
			if (group.finished && group.isEmpty()) {
				World.removeBulletGroup(i);
			}
		}
		World.pickups.update();
		if (World.boss != null) {
			bossPattern.run();
		}
		collide();
		effects();
		if (bombTimer >= 0) {
			bomb();
		}
		if (bombFlash > 0) {
			bombFlash--;
		}
		// Death is checked first, so a frame in which both the hero and the boss reach zero life
		// opens the continue prompt rather than clear.
		if (hero.life <= 0) {
			hero.life = 0;
			continuePrompt = true;
		} else if (World.boss != null && World.boss.life <= 0) {
			clear();
		} else if (lastStage == 0) {
			tutorial();
		}
	}

	/**
	 * Spawns the script entries that are due. The kinds 0 to 5 and 8 are GroupEnemySimple's unit
	 * types, 6 is a row of eight EnemyStopGroup enemies (x is its mode, y its bullet mode) and 9 the
	 * boss (x its pattern and skin 15 + x, speed its life).
	 */
	private void spawn() {
		SpawnEntry[] script = StageLoader.stages;
		// The loop stops at the first entry not yet due, so the script must be sorted by frame
		// number; all entries due in one frame spawn together.
		while (scriptIndex < script.length && script[scriptIndex].number <= frame) {
			SpawnEntry e = script[scriptIndex++];
			// Script positions are in pixels and are shifted here into the fixed-point scale.
			int x = e.positionX << 10, y = e.positionY << 10;
			switch (e.kind) {
				case 3:
					World.enemies.addCrowdThrow(SkinTable.getSkin((byte) 14), x, y);
					break;
				case 4:
					World.enemies.addGivePower(SkinTable.getSkin((byte) 3), e.speed);
					break;
				case 6:
					World.addEnemyGroup(new EnemyStopGroup((byte) 0, hero, e.positionX, e.positionY, e.speed));
					break;
				case 9:
					// The boss's life grows with difficulty: speed 500 at difficulty 2 gives 1500.
					Unit boss = World.unitPool.obtain(SkinTable.getSkin((byte) (15 + e.positionX)), 256000, y,
							e.speed * (1 + GameConstants.difficulty), GameConstants.enemyDamage, 0, 0);
					boss.type = -66;
					// State 1 keeps collide and bomb from hurting the boss until its state becomes
					// 0.
					boss.state = 1;
					bossPattern = Mover.create(e.positionX, boss, hero);
					World.boss = boss;
					break;
				default:
					// Kinds 0 and 1 use skin 1; every other kind that reaches here uses skin 3.
					World.enemies.addByPoint(e.kind, SkinTable.getSkin((byte) (e.kind < 2 ? 1 : 3)), e.speed, x, y);
			}
		}
	}

	private void collide() {
		UnitList shots = World.playerGroup;
		// State 3 marks a spent shot; each shot stops at its first hit and tests enemy groups
		// first, then bullet groups, then the boss.
		for (int s = shots.count; s > 0;) {
			Unit shot = shots.units[--s];
			if (shot.state == 3) {
				continue;
			}
			for (int g = 0; g < World.enemyGroupCount && shot.state != 3; g++) {
				hitGroup(World.enemyGroups[g], shot, false);
			}
			for (int g = 0; g < World.bulletGroupCount && shot.state != 3; g++) {
				hitGroup(World.bulletGroups[g], shot, true);
			}
			Unit boss = World.boss;
			if (shot.state != 3 && boss != null && boss.state == 0 && boss.collidesWith(shot)) {
				boss.life -= shot.damage;
				shot.state = 3;
			}
		}
		// An invisible hero, in state 1, takes no contact damage at all.
		if (hero.state != 1) {
			for (int g = 0; g < World.enemyGroupCount; g++) {
				harm(World.enemyGroups[g]);
			}
			for (int g = 0; g < World.bulletGroupCount; g++) {
				harm(World.bulletGroups[g]);
			}
		}
		UnitList pickups = World.pickups;
		for (int i = pickups.units.length; i > 0;) {
			Unit u = pickups.units[--i];
			// Type -64 is a coin worth 10 money, paid at once; any other pickup adds 1024 to the
			// player group's power.
			if (u != null && u.state != Unit.STATE_INACTIVE && hero.collidesWith(u)) {
				u.state = Unit.STATE_INACTIVE;
				if (u.type == -64) {
					coins += 10;
					MainMIDlet.money += 10;
				} else {
					World.playerGroup.setPower(World.playerGroup.getPower() + 1024);
				}
			}
		}
	}

	/** A shot hits the group's units; in a bullet group only those that take damage (flag 1). */
	private void hitGroup(UnitList group, Unit shot, boolean flaggedOnly) {
		for (int i = group.units.length; i > 0 && shot.state != 3;) {
			Unit u = group.units[--i];
			// Units in states below 3 are the ones that can still be hit.
			if (u != null && u.state < 3 && (!flaggedOnly || u.hasFlag(1)) && u.collidesWith(shot)) {
				shot.state = 3;
				damage(u, shot.damage);
			}
		}
	}

	/** Takes life from an enemy unit; a dead one drops a coin, or power where it carries flag 2. */
	private void damage(Unit u, int amount) {
		u.life -= amount;
		if (u.life <= 0) {
			u.state = Unit.STATE_INACTIVE;
			// Each kill gives 1 + difficulty experience; units with flag 1 drop nothing.
			experience += 1 + GameConstants.difficulty;
			if (!u.hasFlag(1)) {
				World.pickups.spawn((byte) (u.hasFlag(2) ? 1 : 0), u.x, u.y);
			}
		}
	}

	/** Enemy units and shots that touch the player take its life, less its defence, and are spent. */
	private void harm(UnitList group) {
		for (int i = group.units.length; i > 0;) {
			Unit u = group.units[--i];
			if (u != null && u.state < 3 && hero.collidesWith(u)) {
				u.state = Unit.STATE_INACTIVE;
				// At least 1 always gets through: damage 16 against defence 20 takes 1, and
				// against defence 5 takes 11. The unit is spent, so it hurts only once.
				hero.life -= Math.max(1, u.damage - hero.defence);
			}
		}
	}

	/** Counts down the potion that KeyController started and undoes it when its time runs out. */
	private void effects() {
		// Healing runs on every frame of the effect, not only at its end; effectValue 2 over 60
		// frames restores up to 120.
		if (activeEffect == 14 && hero.life < stats.maxHealth) {
			hero.life = Math.min(stats.maxHealth, hero.life + effectValue);
		}
		// Effects 14 and 15 have nothing to undo and simply end, so 15 doubles clear's experience
		// only if the boss falls before it runs out.
		if (effectTime > 0 && --effectTime == 0) {
			switch (activeEffect) {
				case 8:
					hero.damage = stats.attack;
					break;
				case 9:
					hero.defence = stats.defence;
					break;
				case 10:
					hero.state = 0;
					break;
			}
			activeEffect = 0;
		}
	}

	/** One frame of the bomb: on its hit frames the enemy shots go and every enemy takes damage. */
	private void bomb() {
		// Bomb kills go through damage, so they also give experience and drops; the bomb's
		// strength is hero.damage, which effect 8 can raise.
		if (World.playerGroup.fire(bombTimer, World.playerGroup.hitEffects)) {
			for (int g = 0; g < World.bulletGroupCount; g++) {
				World.bulletGroups[g].clear();
			}
			for (int g = 0; g < World.enemyGroupCount; g++) {
				UnitList group = World.enemyGroups[g];
				for (int i = group.units.length; i > 0;) {
					Unit u = group.units[--i];
					if (u != null && u.state < 3) {
						damage(u, hero.damage);
					}
				}
			}
			if (World.boss != null && World.boss.state == 0) {
				World.boss.life -= hero.damage;
			}
		}
		if (++bombTimer > 18) {
			bombTimer = -1;
		}
	}

	/** The boss is beaten: experience and money are paid, then the result shows. */
	private void clear() {
		World.boss.state = Unit.STATE_INACTIVE;
		// Example: stage 2 at difficulty 1 with 30 kill experience gives 30 + 100 * 3 * 2 = 630,
		// or 1260 under effect 15, and money of 600.
		int exp = (experience + 100 * (lastStage + 1) * (1 + GameConstants.difficulty)) * (activeEffect == 15 ? 2 : 1);
		int money = 100 * (lastStage + 1) * (1 + GameConstants.difficulty);
		MainMIDlet.money += money;
		stats.experience += exp;
		// tryUpgrade runs after the experience is added, and its result decides whether the
		// level-up line shows.
		boolean levelUp = stats.tryUpgrade();
		String[] lines;
		// Stage 4 shows the gate text instead of rewards; update's case 10 then starts stage 5.
		if (lastStage == 4) {
			lines = Strings.LAVA_GATE_TEXT;
		} else {
			lines = new String[levelUp ? 3 : 2];
			lines[0] = Strings.EXPERIENCE + " +" + exp;
			lines[1] = Strings.MONEY + " +" + (money + coins);
			if (levelUp) {
				lines[2] = Strings.LEVEL_UP;
			}
		}
		// The save is written as soon as the rewards are paid, before the result box opens.
		MainMIDlet.writeRMS();
		MessageBox.instance.show(lines, 1);
		state = 11;
	}

	/** The tutorial stage tells once how to use an item, when life is low, and the bomb. */
	private void tutorial() {
		// Bits in lockDifficult[0] record which hint was shown, so each hint shows once. The item
		// hint comes when life falls below half (a maximum of 150 gives 75), and the bomb hint
		// comes once the boss is on stage.
		if (hero.life < stats.maxHealth / 2 && (MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_STAGE_USEITEM) == 0) {
			MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_STAGE_USEITEM;
			MessageBox.instance.show(Strings.ITEM_USE_TEXT, 1);
			state = 12;
		} else if (World.boss != null && (MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_STAGE_USEBOMB) == 0) {
			MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_STAGE_USEBOMB;
			MessageBox.instance.show(Strings.SKILL_TEXT, 1);
			state = 12;
		}
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, 240, 320);
		g.setColor(0x102040);
		g.fillRect(0, 0, 240, 320);
		// At state 0, start has not run and World holds no groups for this stage, so only the
		// background is drawn.
		if (state == 0) {
			return;
		}
		World.pickups.draw(g);
		for (int i = 0; i < World.enemyGroupCount; i++) {
			World.enemyGroups[i].draw(g);
		}
		if (World.boss != null && World.boss.state != Unit.STATE_INACTIVE) {
			World.boss.drawAnimated(g);
		}
		World.playerGroup.draw(g);
		// An invisible hero is drawn only when bit 1 of the tick is clear, so it blinks two frames
		// on and two frames off; the animation frame steps every four ticks through four frames.
		if (hero.state != 1 || (GameConstants.state & 2) == 0) {
			hero.draw(g, (GameConstants.state >> 2) % 4);
		}
		for (int i = 0; i < World.bulletGroupCount; i++) {
			World.bulletGroups[i].draw(g);
		}
		g.setClip(0, 0, 240, 320);
		World.playerGroup.hitEffects.paint(g, 3);
		// The white flash also tests bit 1, so it flickers while bombFlash counts down.
		if (bombFlash > 0 && (bombFlash & 2) != 0) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, 240, 320);
		}
		drawHud(g);
		// Only the result box, state 11, offers Back as well as Continue.
		if (state == 11 || state == 12) {
			MessageBox.drawMessage(g);
			MessageBox.drawLeftSoftKey(g, Strings.CONTINUE);
			if (state == 11) {
				MessageBox.drawRightSoftKey(g, Strings.BACK);
			}
		} else if (continuePrompt) {
			g.setColor(0x154f67);
			g.fillRect(6, 226, 228, 80);
			MessageBox.drawFrame(g, 6, 226, 228, 80);
			g.setColor(0xffffff);
			// The cost is 100 times the stage number plus one, so stage 3 asks 400.
			g.drawString(Strings.PAY + getContinueCost(this) + Strings.CONTINUE_WITH_COINS_HINT, 120, 250, Graphics.TOP | Graphics.HCENTER);
			MessageBox.drawLeftSoftKey(g, Strings.CONTINUE_STAGE);
			MessageBox.drawRightSoftKey(g, Strings.ABANDON);
		}
	}

	private void drawHud(Graphics g) {
		g.setFont(GameConstants.smallFont);
		g.setColor(0x404040);
		g.fillRect(4, 4, 100, 6);
		g.setColor(0xff3030);
		// The bar width is 100 pixels times the life fraction; the max calls keep it from going
		// negative or dividing by zero. Life 75 of 150 draws 50 pixels.
		g.fillRect(4, 4, 100 * Math.max(0, hero.life) / Math.max(1, stats.maxHealth), 6);
		if (effectTime > 0 && effectDuration > 0) {
			// The effect bar is coloured with effectValue, the same number that effect 14 heals
			// by.
			g.setColor(effectValue);
			g.fillRect(4, 12, 100 * effectTime / effectDuration, 3);
		}
		MessageBox.drawOutlinedText(g, "必杀:" + bombs, 110, 2, Graphics.TOP | Graphics.LEFT);
		MessageBox.drawOutlinedText(g, "金钱:" + MainMIDlet.money, 236, 2, Graphics.TOP | Graphics.RIGHT);
		MessageBox.drawOutlinedText(g, "道具:" + GameConstants.carriedItem.name + " x" + itemCount, 4, 18, Graphics.TOP | Graphics.LEFT);
	}

	public final void enter(GameCanvas canvas) {
		// The key handler is installed on entry and removed in leave, so KeyController gets keys
		// only while this screen shows.
		canvas.setKeyHandler(keys);
		show();
	}

	public final void leave(GameCanvas canvas) {
		canvas.setKeyHandler(null);
	}

	public final void show() {
		if (MainMIDlet.enableSound) {
			// The tutorial, stage 0, shares track 1 with stage 1.
			GameConstants.musicPlayer.play(lastStage < 1 ? 1 : lastStage);
		}
	}

	public final void hide() {
		GameConstants.musicPlayer.stopPlayback();
	}

	/** Empties World's groups, the unit pool, the skins and the script. */
	public final void release() {
		World.clearBulletGroups();
		World.initEnemyGroups();
		World.unitPool.clear();
		World.boss = null;
		SkinTable.clearSkins();
		StageLoader.clearStages();
	}

	// Accessors used by KeyController
	static byte getVerticalMove(StageScreen s) {
		return s.verticalMove;
	}

	static void setVerticalMove(StageScreen s, byte move) {
		s.verticalMove = move;
	}

	static byte getHorizontalMove(StageScreen s) {
		return s.horizontalMove;
	}

	static void setHorizontalMove(StageScreen s, byte move) {
		s.horizontalMove = move;
	}

	static boolean isContinuePrompt(StageScreen s) {
		return s.continuePrompt;
	}

	/**
	 * The cost depends only on the static lastStage, not on the screen passed in.
	 */
	static int getContinueCost(StageScreen s) {
		return 100 * (lastStage + 1);
	}

	static void setContinued(StageScreen s, boolean continued) {
		s.continued = continued;
	}

	static WeaponUpgrade heroStats(StageScreen s) {
		return s.stats;
	}

	static int getBombs(StageScreen s) {
		return s.bombs;
	}

	static void setBombs(StageScreen s, int bombs) {
		s.bombs = bombs;
	}

	static void addBombs(StageScreen s, int bombs) {
		s.bombs += bombs;
	}

	static int getBombTimer(StageScreen s) {
		return s.bombTimer;
	}

	static void setBombFlash(StageScreen s, byte flash) {
		s.bombFlash = flash;
	}

	static void useBomb(StageScreen s) {
		s.bombs--;
		// Setting 0 makes play run bomb for the next 19 frames.
		s.bombTimer = 0;
	}

	static void useItem(StageScreen s) {
		// The count never goes below zero.
		if (s.itemCount > 0) {
			s.itemCount--;
		}
	}

	static int getItemCount(StageScreen s) {
		return s.itemCount;
	}

	/** A used-up item leaves the "none" entry in its place. */
	static void setSelectedItem(StageScreen s, SpawnData item) {
		GameConstants.carriedItem = item != null ? item : GameScreen.itemTable[0];
	}

	static short getEffectTime(StageScreen s) {
		return s.effectTime;
	}

	static void setEffectTime(StageScreen s, short time) {
		s.effectTime = time;
	}

	static void setEffectDuration(StageScreen s, short duration) {
		s.effectDuration = duration;
	}

	static int getEffectValue(StageScreen s) {
		return s.effectValue;
	}

	static void setEffectValue(StageScreen s, int value) {
		s.effectValue = value;
	}

	static void setActiveEffect(StageScreen s, int effect) {
		s.activeEffect = effect;
	}
}
