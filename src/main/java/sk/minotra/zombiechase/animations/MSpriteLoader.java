/*
 * Parses a sprite resource section by section into an MSpriteData: animation and frame tables, a
 * per-frame clip pool with start and end indexes, image clip rectangles, then four shape pools and
 * positioner pairs. Images are not decoded here; for each image the supplied loader is asked
 * either for the whole image or, when splitting is requested, for one image per clip rectangle. An
 * orientation value gathered from the frame pool's flags is passed with each request. The frame
 * pool must be read before the images, because that orientation is derived from it. Tables are
 * stored on the result only after every section has been read.
 */
package sk.minotra.zombiechase.animations;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * This class is used to read the spt file, from which all the data necessary for
 * creating the animation is loaded.	
 */
public class MSpriteLoader
{
	/**
	 * Reads the file in one sequential pass; a failed or short read throws after the stream is
	 * closed, and no result is returned.
	 */
	public static MSpriteData loadMSprite(String spritePath, boolean imageSplitedIntoClips,
		MSpriteImageLoader imageloader) throws Exception
	{
		// A null loader is rejected before any resource is opened.
		if(imageloader == null)
		{
			throw new IllegalArgumentException("Image Loader cannot be null");
		}
	
		// The same flag decides below whether each image entry is the loader's whole-image result
		// or an array with one result per clip.
		MSpriteData result = new MSpriteData(imageSplitedIntoClips);

		System.out.println("+++loading msprite: /assets" + spritePath);
		// The resource is looked up under /assets, while the loader receives spritePath without
		// that prefix.
		InputStream is = MIDlet.DEFAULT_MIDLET.getClass().getResourceAsStream("/assets" + spritePath);
		System.out.println("wat: " + is);
		DataInputStream dstrm = new DataInputStream(is);

		short[] animationTable;
		short[] frameTable;
		short[] framePoolTable;
		short[] frameTableIndex;
		short[] imageClipPool;
		short[] imageIndex;
		int[] ellipseClipPool;
		int[] lineClipPool;
		int[] rectangleClipPool;
		int[] roundedRectangleClipPool;
		short[] positionerRectangleClipPool;

		try
		{
			/* file identifier and message, both skipped */
			dstrm.readShort();
			// The identifier and message are read only to advance the stream; every later field is
			// positional, so sections must be read in exactly this order.
			dstrm.readUTF();
			
			/* Get the byte indicating no of animation*/
			int noOfAnimation = dstrm.readByte();
			// Two shorts per animation, so the table length is the animation count doubled.
			animationTable = new short[noOfAnimation<<1];
			
			for(int iCounter = 0; iCounter < noOfAnimation; iCounter++)
			{
				animationTable[iCounter*2] = dstrm.readShort();//b
				animationTable[(iCounter*2)+1] = dstrm.readShort();//c
			}
			
			int totalNoOfFrame = dstrm.readShort();
			// Four slots per frame; the second slot is stored from a single byte.
			frameTable = new short[totalNoOfFrame*4];			
			for(int iCounter = 0; iCounter < totalNoOfFrame; iCounter++)
			{
				frameTable[iCounter*4] = dstrm.readShort();//s
				frameTable[(iCounter*4)+1] = dstrm.readByte();//t
				frameTable[(iCounter*4)+2] = dstrm.readShort();//x
				frameTable[(iCounter*4)+3] = dstrm.readShort();//y
			}
			
			int framePoolLength = dstrm.readShort();
			// Each pool clip takes four slots, so a pool length of 40 gives 10 clips.
			int totalNumberOfClips = (framePoolLength >> 2);
			framePoolTable = new short[framePoolLength];
			
			int NoOfFrameInPool = dstrm.readShort();
			
			short dataIndex = 0;
			// Two slots per frame: the first and last framePoolTable index of that frame's clips,
			// both inclusive.
			frameTableIndex = new short[NoOfFrameInPool << 1];
			for(int iCounter = 0; iCounter < NoOfFrameInPool; iCounter++)
			{
				frameTableIndex[(iCounter*2)] = dataIndex;		
				short noOfData = dstrm.readShort();
	
				for(int iFrameClip = 0; iFrameClip < noOfData; iFrameClip++)
				{
					framePoolTable[dataIndex++] = dstrm.readShort();
					framePoolTable[dataIndex++] = dstrm.readShort();
					framePoolTable[dataIndex++] = dstrm.readShort();
					// The fourth slot is a flag byte: bits 3 to 7 hold the image index, and bits 0
					// to 2 are used below for orientation.
					framePoolTable[dataIndex++] = dstrm.readByte();
				}
				
				// Inclusive end; a frame of 3 clips starting at 8 stores 8 and 19, and a frame
				// with no clips ends one below its start.
				frameTableIndex[(iCounter*2) + 1] = (short) (dataIndex - 1);
			}
					
			int noOfImagesClips = dstrm.readShort();
			int noOfImages = dstrm.readByte();// to read the no Of Images
			imageClipPool = new short[noOfImagesClips << 2];
			dataIndex = 0;
			imageIndex = new short[noOfImages];
			short noOfClipsRead = 0;
			int noOfClipsInThisImage;
			
			for(int iCounter = 0; iCounter < noOfImages; iCounter++)
			{
				// Global index of this image's first clip; images of 5 and 3 clips get 0 and 5.
				imageIndex[iCounter] = noOfClipsRead;
				noOfClipsInThisImage = dstrm.readShort();
				
				Image[][] imageArrayForClips = new Image[noOfClipsInThisImage][];
				for (int iClip = 0; iClip < noOfClipsInThisImage; ++iClip)
				{
					short x = imageClipPool[dataIndex++] = dstrm.readShort();
					short y = imageClipPool[dataIndex++] = dstrm.readShort();
					short w = imageClipPool[dataIndex++] = dstrm.readShort();
					short h = imageClipPool[dataIndex++] = dstrm.readShort();
					
					//***
					//*** In case we want to split the texture into separate textures
					//***
					if (imageSplitedIntoClips)
					{
						byte orientationUsedInStudio = 0;
						for (int iPoolClip = 0; iPoolClip < totalNumberOfClips; ++iPoolClip)
						{
							int pos = iPoolClip << 2;
							int clipIndex = framePoolTable[pos];
							short flag = framePoolTable[pos + 3];
							
							// For example, flag 0x1A gives image 3 and low bits 2.
							byte imageImdexOfCurrentClip = (byte) ((flag & 0xF8) >> 3);
							
							//fix the clip index to get the local index on image
							// - we begin at 0th image at every image (the clip of the image could start from 52 (global index),
							// but for the image itserlf the local index of first clip is 0
							// therefore we must always subtract the index og this image (in imageIndex[])
							clipIndex -= imageIndex[imageImdexOfCurrentClip];
							
							// Only pool clips with bit 0 clear whose local index equals the clip
							// being read contribute.
							if(clipIndex == iClip &&
								((flag & 0x01) == 0))
							{
								// A matching local index from another image is skipped, so only
								// clips of the image being read add orientation bits.
								if(imageImdexOfCurrentClip != iCounter)
									continue;
								
								orientationUsedInStudio |= flag & 0x07;
							}
						}
						
						// Bits 1 and 2 of the collected flags, shifted down, give a value from 0
						// to 3; collected bits 2 give 1.
						imageArrayForClips[iClip] = imageloader.loadImageClip(spritePath, iCounter, x, y, w, h, orientationUsedInStudio >> 1);						
					}
				}
				// The running total is advanced after this image's clips, so the next image's
				// first clip index starts past them.
				noOfClipsRead += noOfClipsInThisImage;
				
				if(!imageSplitedIntoClips)
				{
					byte orientationUsedInStudio = 0;
					for (int iPoolClip = 0; iPoolClip < totalNumberOfClips; ++iPoolClip)
					{
						short flag = framePoolTable[(iPoolClip << 2) + 3];
						byte imageImdexOfCurrentClip = (byte) ((flag & 0xF8) >> 3);
						// Without splitting, orientation is gathered from every pool clip of this
						// image with bit 0 clear, whatever its clip index.
						if(((flag & 0x01) == 0) && imageImdexOfCurrentClip == iCounter)
							orientationUsedInStudio |= flag & 0x07;
					}
					// One entry per image is added in file order, so entry positions match image
					// indexes in the flags.
					result.imageVector.addElement(imageloader.loadImage(spritePath, iCounter, orientationUsedInStudio >> 1));
				}
				else
				{
					result.imageVector.addElement(imageArrayForClips);
				}
				
			}
			
			
			

			int noOfEllipseClip = dstrm.readShort();
			
			// Five slots per ellipse: four shorts and then an int flag.
			ellipseClipPool = new int[noOfEllipseClip*5];
				
			for(int iCounter = 0; iCounter < noOfEllipseClip; iCounter++)
			{
				ellipseClipPool[iCounter*5] = dstrm.readShort();//a
				ellipseClipPool[(iCounter*5)+1] = dstrm.readShort();//b
				ellipseClipPool[(iCounter*5)+2] = dstrm.readShort();//c
				ellipseClipPool[(iCounter*5)+3] = dstrm.readShort();//d
				ellipseClipPool[(iCounter*5)+4] = dstrm.readInt();//flag
				
			}
	        
			int noOfLineClip = dstrm.readShort();
			
			// Line and rectangle entries use three slots: two shorts and an int flag.
			lineClipPool = new int[noOfLineClip*3];
			
			for(int iCounter = 0; iCounter < noOfLineClip; iCounter++)
			{
				lineClipPool[iCounter*3] = dstrm.readShort();//a
				lineClipPool[(iCounter*3)+1] = dstrm.readShort();//b
				lineClipPool[(iCounter*3)+2] = dstrm.readInt();//flag
			}
        
			int noOfRectangleClip = dstrm.readShort();
			
			rectangleClipPool = new int[noOfRectangleClip*3];
			
			for(int iCounter = 0; iCounter < noOfRectangleClip; iCounter++)
			{
				rectangleClipPool[iCounter*3] = dstrm.readShort();//a
				rectangleClipPool[(iCounter*3)+1] = dstrm.readShort();//b
				rectangleClipPool[(iCounter*3)+2] = dstrm.readInt();//flag
			}
	    
			int noOfRoundedRectangleClip = dstrm.readShort();
			
			// Rounded rectangles use five slots, laid out like ellipses.
			roundedRectangleClipPool = new int[noOfRoundedRectangleClip*5];
			
			for(int iCounter = 0; iCounter < noOfRoundedRectangleClip; iCounter++)
			{
				roundedRectangleClipPool[iCounter*5] = dstrm.readShort();//a
				roundedRectangleClipPool[(iCounter*5)+1] = dstrm.readShort();//b
				roundedRectangleClipPool[(iCounter*5)+2] = dstrm.readShort();//c
				roundedRectangleClipPool[(iCounter*5)+3] = dstrm.readShort();//d
				roundedRectangleClipPool[(iCounter*5)+4] = dstrm.readInt();//flag
			}

			int noOfPositionerRectangleClip = dstrm.readShort();
			
			// Two shorts per positioner rectangle.
			positionerRectangleClipPool = new short[noOfPositionerRectangleClip << 1];
				
			for(int iCounter = 0; iCounter < noOfPositionerRectangleClip; iCounter++)
			{
				positionerRectangleClipPool[(iCounter*2)] = dstrm.readShort();
				positionerRectangleClipPool[(iCounter*2)+1] = dstrm.readShort();
			}
		}
		finally
		{
			if (dstrm != null)
			{
				dstrm.close();
			}
		}

		// Reached only when every section was read; the stream is already closed at this point.
		result.animationTable = animationTable;
		result.frameTable = frameTable;
		result.frameTableIndex = frameTableIndex;
		result.framePoolTable = framePoolTable;
		result.imageClipPool = imageClipPool;
		result.ellipseClipPool = ellipseClipPool;
		result.lineClipPool = lineClipPool;
		result.rectangleClipPool = rectangleClipPool;
		result.roundedRectangleClipPool = roundedRectangleClipPool;
		result.positionerRectangleClipPool = positionerRectangleClipPool;
		result.imageIndexTable = imageIndex;
		
		return result;
	}
}
