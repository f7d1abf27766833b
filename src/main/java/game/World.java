package game;

import unnamed.BltUnitGroup;
import unnamed.PickupGroup;
import unnamed.GroupEnemySimple;
import unnamed.PlayerBulletGroup;
import unnamed.Unit;
import unnamed.UnitList;
import unnamed.UnitPool;

public final class World {
	public static Unit boss;
	public static UnitPool unitPool;
	public static GroupEnemySimple enemies;
	public static UnitList[] enemyGroups;
	public static int enemyGroupCount;
	public static BltUnitGroup enemyShots;
	public static UnitList[] bulletGroups;
	public static int bulletGroupCount;
	public static PickupGroup pickups;
	public static PlayerBulletGroup playerGroup;

	/**
	 * Holds up to 20 groups in slots 0 to enemyGroupCount-1; calling it again drops registered
	 * groups without resetting them.
	 */
	public static void initEnemyGroups() {
		enemyGroups = new UnitList[20];
		enemyGroupCount = 0;
	}

	/**
	 * Removal moves the last group into slot i, so order is not kept and the old last group's
	 * index becomes i. An i at or past the count is only logged.
	 */
	public static void removeEnemyGroup(int i) {
		try {
			if(i < enemyGroupCount) {
				--enemyGroupCount;
				enemyGroups[i] = enemyGroups[enemyGroupCount];
				enemyGroups[enemyGroupCount] =  null;
			} else {
				throw new IllegalArgumentException();
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("" + "[StgEngine." + "removeEnemyGroup(int)" + "]");
		} catch (IllegalArgumentException e) {
			System.out.println("" + "[StgEngine." + "removeEnemyGroup(int)" + "]" + ": i=" + i + " enemyNumber=" + enemyGroupCount);
		}
	}

	/**
	 * Returns the slot the group was stored in, which is the count before the add, or -1 when
	 * every slot is taken.
	 */
	public static int addEnemyGroup(UnitList group) {
		if (enemyGroupCount < enemyGroups.length) {
			enemyGroups[enemyGroupCount] = group;
			++enemyGroupCount;
		} else {
			System.out.println("" + "[StgEngine." + "addEnemyGroup" + "()]" + ":Group array is full");
			return -1;
		}
		return enemyGroupCount-1;
	}
	/**
	 * Same layout as the enemy groups, with room for 40.
	 */
	public static void initBulletGroups() {
		bulletGroups = new UnitList[40];
		bulletGroupCount = 0;
	}

	public static void removeBulletGroup(int i) {
		try {
			if(i < bulletGroupCount) {
				--bulletGroupCount;
				bulletGroups[i] = bulletGroups[bulletGroupCount];
				bulletGroups[bulletGroupCount] = null;
			} else {
				throw new IllegalArgumentException();
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("" + "[StgEngine." + "removeEBG(int)" + "]");
		} catch (IllegalArgumentException e) {
			System.out.println("" + "[StgEngine." + "removeEBG(int)" + "]" + ": i=" + i + " enemyNumber=" + bulletGroupCount);
		}
	}

	public static int addBulletGroup(UnitList group) {
		if (bulletGroupCount < bulletGroups.length) {
			bulletGroups[bulletGroupCount] = group;
			++bulletGroupCount;
		} else {
			System.out.println("" + "[StgEngine." + "addEBG" + "()]" + ":Group array is full");
			return -1;
		}
		return bulletGroupCount-1;
	}

	/**
	 * Clears every group from the last down, nulling each slot, so the count ends at 0.
	 */
	public static void clearBulletGroups() {
		while(bulletGroupCount > 0) {
			--bulletGroupCount;
			bulletGroups[bulletGroupCount].clear();
			bulletGroups[bulletGroupCount] = null;
		}
	}

	/**
	 * Updates every group, last first, but leaves all of them registered and the count
	 * unchanged.
	 */
	public static void updateBulletGroups() {
		int i = bulletGroupCount;
		while(i > 0) {
			--i;
			bulletGroups[i].update();
		}
	}

	static {
		// The 250-unit pool is created once, when World is first used.
		unitPool = new UnitPool(250);
	}
}
