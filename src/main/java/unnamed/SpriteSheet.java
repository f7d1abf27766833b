/*
 * Loads an image from a resource path and cuts it into a grid of equal frames. The image is
 * rebuilt from a stored payload, or loaded directly if that fails. load hands the image to the
 * private constructor, which rejects sizes that don't split into the given frame count. drawFrame
 * maps a frame index to its grid cell, and getDimension reports the frame count and size.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sheet of equally sized frames cut from one image.
 */
public final class SpriteSheet {
	//image
	private final Image image;
	
	//frame info.
	private final short frameCount;
	private final short frameWidth;
	private final short frameHeight;
	
	//frames per row
	private final short columns;

	/**
     * This will create a Sprite Sheet object from a
     * single image holding all frames.
     * @param image - resource to get the image data from
     * @param frameCount - number of frames in this spriteSheet
     * @param frameWidth - frameWidth
     * @param frameHeight - frameHeight
     */
    private SpriteSheet(final Image image, final int frameCount,
			final int frameWidth, final int frameHeight) {
		//exception
        if (image.getWidth() % frameWidth != 0) {
			System.out.println("[Width not match] Frame: "+frameWidth+" TOTAL: "+image.getWidth());
			throw new IllegalArgumentException();
		} 
        else if ( image.getHeight() % frameHeight != 0) {
			System.out.println("[Height not match] Frame: "+frameHeight+" TOTAL: "+image.getHeight());
			throw new IllegalArgumentException();
		} 
        else if((image.getWidth() / frameWidth)*(image.getHeight() / frameHeight) != frameCount){
        	// Example: a 64x32 image cut into 16x16 frames gives 4 columns and 2 rows, so
        	// frameCount must be 8.
        	System.out.println("Illeagal frame Number.");
        	throw new IllegalArgumentException();
        }
        else {
			this.image = image;
			this.frameCount = (short)frameCount;
			this.frameWidth = (short)frameWidth;
			this.frameHeight = (short)frameHeight;
			this.columns = (short)(image.getWidth() / frameWidth);
		}
    }
    
    /**
     * @param path - path for the resource
     * @param frameCount - number of frames in this spriteSheet
     * @param frameWidth - frameWidth
     */
    public static SpriteSheet load(final String path, final int frameCount, final int frameWidth, final int frameHeight){
    	// A null image here makes the constructor throw NullPointerException on getWidth, which
    	// the catch below does not handle.
    	final Image image = loadImage(path);
    	//exception
    	try{
    		return new SpriteSheet(image,frameCount,frameWidth,frameHeight);
    	} catch(java.lang.IllegalArgumentException e){
    		// Prints the path to identify the failing resource, then rethrows the same exception.
    		System.out.println(path);
    		throw e;
    	}
    }
    
    public static Image loadImage(final String path){
    	//encoded?
    	byte[] key = "mwdl".getBytes();
    	// Both flags are locals, so every call tries the stored-payload path first.
    	boolean useEncoded = true, firstLoad = true;
    	Image img = null;
    	if(useEncoded){
    		try{
    			InputStream in = new Object().getClass().getResourceAsStream(path);
    			DataInputStream dis = new DataInputStream(in);
    			int type = 0;
    			// readShort is signed; adding 65536 to a negative result gives the unsigned
    			// length, so -32768 becomes 32768.
    			type = dis.readShort();//get data length
    			if(type < 0)
    				type += 65536;
    			// 24 leading bytes, the payload, then trailing bytes; the last 8 are set below and
    			// any byte not written stays zero.
    			byte[] image = new byte[type + 36];
    			// Four stored bytes are XORed in order with the four key bytes and placed at fixed
    			// offsets.
    			image[18] = (byte)(dis.readByte() ^ key[0]);
    			image[19] = (byte)(dis.readByte() ^ key[1]);
    			image[22] = (byte)(dis.readByte() ^ key[2]);
    			image[23] = (byte)(dis.readByte() ^ key[3]);
    			//PNG head data
    			image[0] = -119;
    			image[1] = 80;
    			image[2] = 78;
    			image[3] = 71;
    			image[4] = 13;
    			image[5] = 10;
    			image[6] = 26;
    			image[7] = 10;
    			
    			image[11] = 13;
    			image[12] = 73;
    			image[13] = 72;
    			image[14] = 68;
    			image[15] = 82;
    			
    			image[image.length-8] = 73;
    			image[image.length-7] = 69;
    			image[image.length-6] = 78;
    			image[image.length-5] = 68;
    			image[image.length-4] = -82;
    			image[image.length-3] = 66;
    			image[image.length-2] = 96;
    			image[image.length-1] = -126;
    			
    			dis.read(image,24,type);//load data
    			
    			img = Image.createImage(image, 0, image.length);
    		} catch (Exception e3) {
    			// Any exception on the stored-payload path switches to a direct
    			// Image.createImage(path) load below, which returns null on IOException.
    			if(firstLoad){
    				System.out.println("File :"+path+" Password or Path is false.(FirstLoad)");
    				firstLoad = false;
    				useEncoded = false;
    			}
    			else
    				System.out.println("File :"+path+" Password or Path is false.");
    		}
    	}
    	if(!useEncoded){
    		try { 
    			img = Image.createImage(path);
    		} catch(IOException e){
    			System.out.println("Excepiton on creating image: ["+path+"]");
    			e.printStackTrace();
    		}
			useEncoded = true;
			firstLoad = true;
		}

    	return img;
    }

	public final void drawFrame(final Graphics g, final int frame,
			final int x, final int y, final int anchor) {
		// Example: with 4 columns and 16x16 frames, frame 5 is column 1, row 1, so the region
		// starts at (16, 16).
		g.drawRegion(image, frame % columns * frameWidth,
				frame / columns * frameHeight, frameWidth, frameHeight,
				Sprite.TRANS_NONE, x, y, anchor);
	}

	public final short getDimension(final byte type){
		// Type 0 gives the frame count, 1 the width, 2 the height; any other value returns 0.
		switch(type){
		case 0:
			return frameCount;
		case 1:
			return frameWidth;
		case 2:
			return frameHeight;
		}
		return 0;
	}

}
