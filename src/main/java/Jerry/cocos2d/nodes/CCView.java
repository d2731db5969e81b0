/*
 * A view that passes Android drawing and touches to the director. The main loop's invalidate leads
 * here, to onDraw.
 */
package Jerry.cocos2d.nodes;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/** The engine's screen: the director draws the running scene on it and gets its touches. */
public class CCView extends View {

	public CCView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CCDirector.sharedDirector().drawScene(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The director returns true once a scene runs, so the view keeps getting the gesture.
		return CCDirector.sharedDirector().touch(event);
	}
}
