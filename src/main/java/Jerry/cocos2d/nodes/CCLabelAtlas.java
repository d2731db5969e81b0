/*
 * Draws a string by copying fixed-size cells from one bitmap, one cell per character, and sizes
 * the node to the string.
 */
package Jerry.cocos2d.nodes;

import Jerry.cocos2d.types.CGSize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/** Text drawn from a char map: character c is cell (c - startChar), cells laid left to right. */
public class CCLabelAtlas extends CCNode {
	private final Bitmap charMap;
	private final int itemWidth, itemHeight;
	private final char startChar;
	private String string;

	private CCLabelAtlas(String text, String charMapFile, int w, int h, char startChar) {
		// The map goes through the frame cache, and cells are read from its top row.
		charMap = CCSpriteFrame.frame(charMapFile).bitmap;
		itemWidth = w;
		itemHeight = h;
		this.startChar = startChar;
		setString(text);
	}

	public static CCLabelAtlas label(String text, String charMapFile, int w, int h, char startChar) {
		return new CCLabelAtlas(text, charMapFile, w, h, startChar);
	}

	public void setString(String text) {
		string = text;
		// The size tracks the string, so 4 characters of width 20 make a box 80 wide. With the
		// default anchor at 0,0, the text grows to the right.
		contentSize = new CGSize(text.length() * itemWidth, itemHeight);
	}

	@Override
	protected void draw(Canvas canvas) {
		for (int i = 0; i < string.length(); i++) {
			// The character's cell offset in the map's single row. With startChar '0' and width
			// 20, '3' reads x 60 to 80.
			int cell = (string.charAt(i) - startChar) * itemWidth;
			// Each character goes to its own slot, left to right, at the map's cell size.
			canvas.drawBitmap(charMap, new Rect(cell, 0, cell + itemWidth, itemHeight),
					new Rect(i * itemWidth, 0, (i + 1) * itemWidth, itemHeight), null);
		}
	}
}
