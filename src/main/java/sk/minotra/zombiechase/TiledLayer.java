package sk.minotra.zombiechase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** Simple class for manipulating layer of tiles */
public class TiledLayer
{
	/**container for sprite object*/
	private Sprite pSprite;
	/** number of tiles per row */
	private int iColumns;
	/** number of tiles per column */
	private int iRows;
	/** tile indexes matrix */
	private int[][] iTileIndexes;

	int iGraphicsLeft;
	int iGraphicsRight;
	int iGraphicsTop;
	int iGraphicsBottom;

	int iSprWidth;
	int iSprHeight;

	/** Constructor
	 * @param iColumns number of tiles per row
	 * @param iRows number of tiles per column
	 * @param pImage Image buffer with tile's images
	 * @param iTileWidth tile's width
	 * @param iTileHeight tile's height
	 */
	public TiledLayer(int iColumns, int iRows,
		Image pImage, int iTileWidth, int iTileHeight)
	{
		// Every tile is one frame of this shared sprite, so all tiles have the sprite's frame
		// width and height.
		pSprite = new Sprite(pImage, iTileWidth, iTileHeight);
		this.iColumns = iColumns;
		this.iRows = iRows;
		// The matrix is indexed [column][row], not [row][column].
		iTileIndexes = new int[iColumns][iRows];
		for (int iCol = iColumns - 1; iCol >= 0; --iCol)
		{
			for (int iRow = iRows - 1; iRow >= 0; --iRow)
			{
				iTileIndexes[iCol][iRow] = 0;
			}
		}

		// A tile is drawn only when its origin lies in [left, right) and [top, bottom). Left and
		// top sit one tile outside the screen so that partly visible tiles at the left and top
		// edges still draw.
		iGraphicsLeft = -pSprite.getWidth();
		iGraphicsRight = MainCanvas.WIDTH;
		iGraphicsTop = -pSprite.getHeight();
		iGraphicsBottom = MainCanvas.HEIGHT;

		iSprWidth = pSprite.getWidth();
		iSprHeight = pSprite.getHeight();
	}

	protected void finalize()
	{
		pSprite = null;
	}

	/** Gets inner Sprite object
	 * @return inner sprite object
	 */
	public Sprite getSprite()
	{
		return pSprite;
	}

	/** Get Layer's width
	 * @return layer's width in pixels
	 */
	public int getWidth()
	{
		return iColumns * pSprite.getWidth();
	}

	/** Get Layer's height
	 * @return layer's height in pixels
	 */
	public int getHeight()
	{
		return iRows * pSprite.getHeight();
	}

	/** Gets tile's width
	 * @return tile's width in pixels
	 */
	public int getTileWidth()
	{
		return pSprite.getWidth();
	}

	/** Get tile's height
	 * @return tile's height in pixels
	 */
	public int getTileHeight()
	{
		return pSprite.getHeight();
	}

	/** Get number of cells per row
	 * @return number of cells per row
	 */
	public int getColumns()
	{
		return iColumns;
	}

	/** Get number of cells per column
	 * @return number of cells per column
	 */
	public int getRows()
	{
		return iRows;
	}

	/** Gets static tile count
	 * @return total count of static tiles
	 */
	public int getStaticTilesCount()
	{
		return pSprite.getRawFrameCount();
	}

	/** Sets tile index of tile in (iColumn, iRow) position
	 * @param iColumn column
	 * @param iRow row
	 * @param iTileIndex tile index
	 */
	public void setTile(int iColumn, int iRow, int iTileIndex)
	{
		// Writes outside the grid are ignored without error.
		if (iColumn < 0 || iRow < 0 || iColumn >= iColumns || iRow >= iRows)
			return;

		iTileIndexes[iColumn][iRow] = iTileIndex;
	}

	/** Gets tile index of tile in (iColumn, iRow) position
	 * @param iColumn column
	 * @param iRow row
	 * @return tile index
	 */
	public int getTile(int iColumn, int iRow)
	{
		// Reads outside the grid return 0, the same value as an unset cell.
		if (iColumn < 0 || iRow < 0 || iColumn >= iColumns || iRow >= iRows)
			return 0;

		return iTileIndexes[iColumn][iRow];
	}

	/** Fills rectangular block with tile with specified index
	 * @param iColumn column
	 * @param iRow row
	 * @param iNumColumns how many tile columns to fill
	 * @param iNumRows how many tile rows to fill
	 * @param iTileIndex tile index
	 */
	public void fillCells(int iColumn, int iRow,int iNumColumns, int iNumRows,
		int iTileIndex)
	{
		// Cells are clipped by setTile, so the block may extend past the grid. A zero or negative
		// count fills nothing.
		for (int iR = iRow + iNumRows - 1; iR >= iRow; --iR)
		{
			for (int iC = iColumn + iNumColumns - 1; iC >= iColumn; --iC)
			{
				setTile(iC, iR, iTileIndex);
			}
		}
	}

	/** paints layer on specified graphics context with iPositionX,
	 * iPositionY translation. Does not respect clipping rectangle
	 * @param pGraphics graphics context
	 * @param iPositionX translation to x position
	 * @param iPositionY translation to y position
	 */
	public void paint(Graphics pGraphics, int iPositionX, int iPositionY)
	{
		/* go through all cells; it would be better to use clipping rectangle
		 * to only draw on valid places
		 */
		int iLeft = iPositionX;
		for (int iCol = 0; iCol < iColumns; ++iCol)
		{
			// iLeft only grows, so once a column starts at or past the right edge every later
			// column does too. Setting iCol to iColumns ends the loop.
			if(iLeft >= iGraphicsRight)
			{
				iCol = iColumns;
				continue;
			}

			if (iLeft >= iGraphicsLeft)
			{
				int iTop = iPositionY;
				for (int iRow = 0; iRow < iRows; ++iRow)
				{
					if(iTop >= iGraphicsBottom)
					{
						iRow = iRows;
						continue;
					}

					int iFrame = iTileIndexes[iCol][iRow];
					// A frame of -1 leaves the cell empty. Rows above the screen are skipped but
					// still advance iTop.
					if (iTop >= iGraphicsTop && iFrame != -1)
					{
						pSprite.setFrame(iFrame);
						pSprite.setPosition(iLeft, iTop);
						pSprite.paint(pGraphics);
					}
					
					iTop += iSprHeight;
				}
			}
			// This advances for columns left of the screen as well, so later columns stay aligned.
			iLeft += iSprWidth;
		}
	}
}
