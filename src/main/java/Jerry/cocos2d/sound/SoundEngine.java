/*
 * Maps raw resource ids to SoundPool ids, loading each once. A play asked for before loading ends
 * is queued and played from the load listener.
 */
package Jerry.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;

/** Plays sound effects from raw resources; each is loaded once, and a first play waits for its load. */
public class SoundEngine {
	private static final SoundEngine sharedEngine = new SoundEngine();

	private SoundPool soundPool;
	private final HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	private final HashSet<Integer> waiting = new HashSet<Integer>();

	public static SoundEngine sharedEngine() {
		return sharedEngine;
	}

	public void playEffect(Context context, int resId) {
		if (soundPool == null) {
			// Built on the first play, for up to four sounds at once.
			soundPool = new SoundPool.Builder().setMaxStreams(4).build();
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pool, int soundId, int status) {
					// Plays only if a play was asked for before the load ended. Removing the id
					// makes it play once.
					if (waiting.remove(soundId)) {
						pool.play(soundId, 1, 1, 0, 0, 1);
					}
				}
			});
		}
		Integer soundId = soundIds.get(resId);
		if (soundId == null) {
			// Loaded once per resource id. The sound id is cached before loading ends.
			soundId = soundPool.load(context, resId, 1);
			soundIds.put(resId, soundId);
		}
		// play returns 0 while the sound is still loading, so the request is queued for the load
		// listener. Repeated requests during loading queue it once.
		if (soundPool.play(soundId, 1, 1, 0, 0, 1) == 0) {
			waiting.add(soundId);
		}
	}
}
