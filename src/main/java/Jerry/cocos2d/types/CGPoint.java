/*
 * A mutable point with public fields; ccp and make build the same thing.
 */
package Jerry.cocos2d.types;

/** A point, or a vector, in the engine's space (origin bottom left, y up). */
public class CGPoint {
	public float x, y;

	public CGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CGPoint ccp(float x, float y) {
		return new CGPoint(x, y);
	}

	public static CGPoint make(float x, float y) {
		return new CGPoint(x, y);
	}

	public static CGPoint ccpAdd(CGPoint a, CGPoint b) {
		// Returns a new point; neither argument is changed.
		return new CGPoint(a.x + b.x, a.y + b.y);
	}
}
