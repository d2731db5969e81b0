/*
 * A plain holder of eight corner coordinates, with no behavior.
 */
package Jerry.cocos2d.types;

/** The four corners of a quad: bottom left, bottom right, top left, top right. */
public class ccQuad2 {
	public float bl_x, bl_y, br_x, br_y, tl_x, tl_y, tr_x, tr_y;
}
