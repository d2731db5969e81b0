/*
 * A node that shows one bitmap frame, which can be swapped at run time, drawn with one opacity.
 */
package Jerry.cocos2d.nodes;

import Jerry.cocos2d.types.CGPoint;
import Jerry.cocos2d.types.CGSize;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CCSprite extends CCNode {
	private CCSpriteFrame frame;
	/**
	 * Bitmap filtering smooths the image when it is scaled or rotated. The opacity set on this
	 * paint holds across frame changes.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public CCSprite(String file) {
		// Centered before the frame sets the size, so the position marks the image's middle.
		setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		setDisplayFrame(CCSpriteFrame.frame(file));
	}

	public static CCSprite sprite(String file) {
		return new CCSprite(file);
	}

	/** Frames are the images of the assets here, so a frame's name is loaded as a file. */
	public static CCSprite sprite(String file, boolean isFrame) {
		return new CCSprite(file);
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		this.frame = frame;
		// The size follows each frame, so the bounding box and draw flip track frames of different
		// sizes, such as those CCAnimate swaps in.
		contentSize = new CGSize(frame.bitmap.getWidth(), frame.bitmap.getHeight());
	}

	/** 0 (transparent) .. 255 (opaque). */
	public void setOpacity(int opacity) {
		paint.setAlpha(opacity);
	}

	@Override
	protected void draw(Canvas canvas) {
		canvas.drawBitmap(frame.bitmap, 0, 0, paint);
	}
}
