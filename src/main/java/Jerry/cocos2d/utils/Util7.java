/*
 * Reports whether the director's activity declares multitouch support, falling back to false if
 * any step of the lookup throws.
 */
package Jerry.cocos2d.utils;

import Jerry.cocos2d.nodes.CCDirector;

public class Util7
{

	public static boolean isMultiTouchSupported() {
		boolean supported = false;
		try {
			supported = CCDirector.sharedDirector().getActivity().getPackageManager()
					.hasSystemFeature("android.hardware.touchscreen.multitouch");
		} catch (Exception ex) {
			// ignore
		}
		
		return supported;
	}

}
