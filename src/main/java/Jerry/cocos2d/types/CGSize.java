/*
 * A mutable width and height pair, used for node content sizes.
 */
package Jerry.cocos2d.types;

public class CGSize {
	public float width, height;

	public CGSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
