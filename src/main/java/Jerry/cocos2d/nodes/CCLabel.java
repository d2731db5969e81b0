/*
 * A node that draws a single line of text in a named font, sized to the measured text.
 */
package Jerry.cocos2d.nodes;

import Jerry.cocos2d.types.CGPoint;
import Jerry.cocos2d.types.CGSize;
import Jerry.cocos2d.types.ccColor3B;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/** A line of text in a font. */
public class CCLabel extends CCNode {
	private final String text;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private CCLabel(String text, String fontName, float size) {
		this.text = text;
		// Looks up the font by family name, in normal style.
		paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
		paint.setTextSize(size);
		setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Width comes from measureText. Height is descent minus ascent, where ascent is negative
		// above the baseline, so the box covers the full line.
		contentSize = new CGSize(paint.measureText(text), paint.descent() - paint.ascent());
	}

	public static CCLabel makeLabel(String text, String fontName, float size) {
		return new CCLabel(text, fontName, size);
	}

	public void setColor(ccColor3B color) {
		// The paint draws black until a color is set.
		paint.setColor(Color.rgb(color.r, color.g, color.b));
	}

	@Override
	protected void draw(Canvas canvas) {
		// The baseline goes at -ascent so the tops of the glyphs meet y 0 of the node's y-down
		// drawing space.
		canvas.drawText(text, 0, -paint.ascent(), paint);
	}
}
