/*
 * An axis-aligned rectangle given by its minimum corner and a size.
 */
package Jerry.cocos2d.types;

public class CGRect {
	public CGPoint origin;
	public CGSize size;

	public static CGRect make(float x, float y, float w, float h) {
		CGRect rect = new CGRect();
		rect.origin = new CGPoint(x, y);
		rect.size = new CGSize(w, h);
		return rect;
	}

	public static boolean containsPoint(CGRect rect, CGPoint point) {
		// Edges count as inside, so origin 0,0 with size 10x10 contains 10,10.
		return point.x >= rect.origin.x && point.x <= rect.origin.x + rect.size.width
				&& point.y >= rect.origin.y && point.y <= rect.origin.y + rect.size.height;
	}
}
