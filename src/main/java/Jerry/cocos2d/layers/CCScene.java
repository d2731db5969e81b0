/*
 * A plain node used as the root of the tree the director runs.
 */
package Jerry.cocos2d.layers;

import Jerry.cocos2d.nodes.CCNode;

/** The root of what the director runs. */
public class CCScene extends CCNode {

	public static CCScene node() {
		return new CCScene();
	}
}
