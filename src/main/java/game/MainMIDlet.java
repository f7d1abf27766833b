/*
 * Keeps the player's progress in static fields and moves it to and from one record in the "newstg"
 * record store. readRMS loads that record if the store has any records. If the store is empty, or
 * a read fails with a record-store error or an IOException, it falls back to newRMS, which fills
 * every field with starting values. writeRMS replaces the whole store with a new record written in
 * the same order readRMS reads it, so any layout change must be made in both methods.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

import unnamed.ItemList;
import unnamed.WeaponUpgrade;

import zlib.ui.GameMIDlet;

public class MainMIDlet extends GameMIDlet {
	public static boolean enableSound;
	public static boolean story[];
	public static byte[] lockDifficult;
	/**
	 * The tutorial constants are distinct powers of two, so several can be combined in one value
	 * with bitwise OR and tested with AND.
	 */
	public static byte TUTORIAL_MAP_INTRO = 1;
	public static byte TUTORIAL_SHOP_INTRO = 2;
	public static byte TUTORIAL_MYHOME_INTRO = 4;
	public static byte TUTORIAL_MYHOME_GUIDE = 8;
	public static byte TUTORIAL_STAGE_USEITEM = 16;
	public static byte TUTORIAL_STAGE_USEBOMB = 32;

	/**
	 * -1 marks a new save with no player type chosen; TitleScreen checks for it to keep the menu
	 * selection off row 0.
	 */
	public static byte currentPlayerType;
	public static int money;

	public static WeaponUpgrade players[];
	public static ItemList items;
	

	
	public static void readRMS(){
		RecordStore rs = null;
		try{
			rs = RecordStore.openRecordStore("newstg", true);
			
			// An empty store, as on first run, is closed and then filled with defaults instead of
			// being read.
			if(rs.getNumRecords()>0){
				
				lockDifficult = new byte[5];
				story = new boolean[5];
				
				items= new ItemList(16,8);
				
				System.out.println("初始武器");
				
				players= new WeaponUpgrade[3];
				for (int i = 0; i < players.length; i++) {
					players[i] = new WeaponUpgrade((byte)i);
				}
				
				
				// Record 1 holds 5 difficulty bytes, 5 story booleans, the player type byte, the
				// money int, three WeaponUpgrade blocks, a count byte, then that many item id
				// bytes.
				ByteArrayInputStream bai = new ByteArrayInputStream(rs.getRecord(1));
				DataInputStream dis = new DataInputStream(bai);
				for (int i = 0; i < lockDifficult.length; i++) {
					lockDifficult[i] = dis.readByte();
				}
				
				for (int i = 0; i < story.length; i++) {
					story[i] = dis.readBoolean();
				}
				 
				currentPlayerType = dis.readByte();
				
				money = dis.readInt();

				for (int i = 0; i < players.length; i++) {
					players[i].load(dis);
				}
				
				byte itemsize = dis.readByte();
				for (int i = 0; i < itemsize; i++) {
					items.add(dis.readByte());
				}
				
				
				dis.close();
				bai.close();
				rs.closeRecordStore();
				
			}else{
				rs.closeRecordStore();
				newRMS();
			}
			
			
			
			
		}catch (RecordStoreFullException e) {
			// The two specific record-store exceptions must come before RecordStoreException,
			// their superclass; these two only print and do not fall back to newRMS.
			e.printStackTrace();
			System.out.println("111");
		}catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
			System.out.println("222");
		}catch (RecordStoreException e) {
			// Any other store error deletes the whole store and starts from defaults, so the next
			// writeRMS creates it again.
			e.printStackTrace();
			closeStore(rs);
			try {
				RecordStore.deleteRecordStore("newstg");
			} catch (RecordStoreNotFoundException ee) {
				e.printStackTrace();
			} catch (RecordStoreException eee) {
				e.printStackTrace();
			}
			
			newRMS();
		}catch (EOFException e) {
			// A record shorter than the layout ends the read early and is treated like a broken
			// store; this catch must come before IOException, its superclass.
			closeStore(rs);
			try {
				RecordStore.deleteRecordStore("newstg");
			} catch (RecordStoreNotFoundException ee) {
				ee.printStackTrace();
			} catch (RecordStoreException eee) {
				eee.printStackTrace();
			}
			newRMS();
		}catch (IOException e) {
			e.printStackTrace();
			System.out.println("444");
			// Other read errors reset to defaults but keep the store.
			closeStore(rs);
			newRMS();
		}
		 
	}
	
	/**
	 * Closes a store that was opened; a failure to close is only printed.
	 */
	private static void closeStore(RecordStore rs){
		try {
			if(rs!=null){
				rs.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starting state: story flags false, difficulty bytes 0 except the last, which is -1, no
	 * player type (-1), 200 money, a new item list, and three upgrade slots set up through
	 * load(null).
	 */
	public static void newRMS(){
		story = new boolean[5];
		for (int i = 0; i < story.length; i++) {
			story[i] = false;
		}
		lockDifficult = new byte[5];
		items= new ItemList(16,8);
		
		System.out.println("初始武器");
		
		players= new WeaponUpgrade[3];
		for (int i = 0; i < players.length; i++) {
			players[i] = new WeaponUpgrade((byte)i);
		}
		
		for (int i = 0; i < lockDifficult.length; i++) {
			lockDifficult[i] = 0;
		}
		lockDifficult[lockDifficult.length-1] = -1;
		
		currentPlayerType = -1;
		
		money = 200;
		
		try {
			for (int i = 0; i < players.length; i++) {
				players[i].load(null);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Deleting first means the reopened store holds only the record added below, which gets id 1
	 * and is the one readRMS reads; a failed delete, as on a first save with no store, is only
	 * printed.
	 */
	public static void writeRMS(){
		
		try{
			RecordStore.deleteRecordStore("newstg");
		}
		catch (Exception e) {
			System.out.println("Exception when deleting RMS");
		}
		
		RecordStore rs = null;
		try{
			rs = RecordStore.openRecordStore("newstg", true);
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			for (int i = 0; i < lockDifficult.length; i++) {
				dos.writeByte(lockDifficult[i]);
			}
			for (int i = 0; i < story.length; i++) {
				dos.writeBoolean(story[i]);
			}
			
			 dos.writeByte(currentPlayerType);
			
			 
			 dos.writeInt(money);
			 for (int i = 0; i < players.length; i++) {
				 WeaponUpgrade.save(dos,players[i]);
			}
			 
			 byte itemsize = (byte) items.size();
			 dos.writeByte(itemsize);
			 for (int i = 0; i < itemsize; i++) {
				 dos.writeByte(items.idAt(i));
			}
			 
			rs.addRecord(bos.toByteArray(), 0, bos.size());
			
			 
			dos.close();
			bos.close();
			
		}catch (RecordStoreFullException e) {
			e.printStackTrace();
		}catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		}catch (RecordStoreException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally {
			// The store is closed whether or not the write succeeded.
			closeStore(rs);
		}
		
		
	}

	public MainMIDlet() {
		super(new MainCanvas());
	}

}
