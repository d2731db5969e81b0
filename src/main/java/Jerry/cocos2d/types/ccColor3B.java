/*
 * A plain holder that CCLabel turns into an Android color.
 */
package Jerry.cocos2d.types;

/** An RGB colour, each part 0..255. */
public class ccColor3B {
	public int r, g, b;

	public ccColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
