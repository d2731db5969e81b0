/*
 * Sets all eight corner coordinates of a ccQuad2 to zero in place.
 */
package Jerry.cocos2d.types.util;

import Jerry.cocos2d.types.ccQuad2;

public final class ccQuad2Util {
	
	public static void zero(ccQuad2 q) {
		q.bl_x = 0.0f;
		q.bl_y = 0.0f;
		q.br_x = 0.0f;
		q.br_y = 0.0f;
		q.tl_x = 0.0f;
		q.tl_y = 0.0f;
		q.tr_x = 0.0f;
		q.tr_y = 0.0f;
	}
}
