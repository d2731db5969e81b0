/*
 * Loads images from the app's assets through the director's activity and caches each one by path.
 */
package Jerry.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/** An image of the app's assets; each file is loaded once. */
public class CCSpriteFrame {
	/**
	 * Keyed by asset path and never emptied, so every image stays loaded once used.
	 */
	private static final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public final Bitmap bitmap;

	private CCSpriteFrame(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static CCSpriteFrame frame(String file) {
		CCSpriteFrame frame = frames.get(file);
		if (frame == null) {
			// Needs the director attached to a view whose context is an Activity, since assets are
			// opened through it.
			try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file)) {
				frame = new CCSpriteFrame(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				// A missing asset fails at once, naming the file.
				throw new IllegalArgumentException("no image " + file, e);
			}
			frames.put(file, frame);
		}
		return frame;
	}
}
