/*
 * Holds a list of cached frames and one per-frame delay for CCAnimate to play.
 */
package Jerry.cocos2d.nodes;

import java.util.ArrayList;

/** Frames shown in turn, each for the same delay. */
public class CCAnimation {
	private final float delay;
	private final ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();

	private CCAnimation(float delay) {
		this.delay = delay;
	}

	public static CCAnimation animation(String name, float delay) {
		return new CCAnimation(delay);
	}

	public void addFrame(String file) {
		frames.add(CCSpriteFrame.frame(file));
	}

	/**
	 * Returns the live list, which CCAnimate keeps. Frames added after an animate action is made
	 * are still shown, but that action's duration was fixed when it was made.
	 */
	public ArrayList<CCSpriteFrame> frames() {
		return frames;
	}

	public float delay() {
		return delay;
	}
}
