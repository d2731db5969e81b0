/*
 * Sprite for one bird: the factory builds it from the selected character's images and adds it to a
 * target node at the given z order. The constructor rebuilds the shared Global.g_frmBird two-frame
 * animation, picks a random start position and starts a 0.5 s timer that nudges the bird right and
 * makes it hop while the game is not paused. isHitted stops all of this and plays a fall-and-fade
 * sequence that ends by removing the sprite.
 */
package com.Dallelix.flappyhunt;

import Jerry.cocos2d.actions.base.CCRepeatForever;
import Jerry.cocos2d.actions.instant.CCCallFuncN;
import Jerry.cocos2d.actions.interval.CCAnimate;
import Jerry.cocos2d.actions.interval.CCFadeOut;
import Jerry.cocos2d.actions.interval.CCJumpBy;
import Jerry.cocos2d.actions.interval.CCMoveTo;
import Jerry.cocos2d.actions.interval.CCSequence;
import Jerry.cocos2d.nodes.CCAnimation;
import Jerry.cocos2d.nodes.CCNode;
import Jerry.cocos2d.nodes.CCSprite;
import Jerry.cocos2d.types.CGPoint;
import Jerry.cocos2d.types.CGRect;

public class Bird extends CCSprite{

	/**
	 * Static, so ticks from every live bird add to one shared total.
	 */
	public static int count = 0;
	public boolean isSmallBird = false;
	public static Bird bird(CCNode target, int zorder) {
		String strPath = String.format("%s0.png",Global.STR_CHARACTER[Global.idxSelected]);
		Bird bird = new Bird(strPath); 	
		target.addChild(bird, zorder);
		return bird;
	}
	public Bird(String strPath){
		super(strPath);
		String strPat = String.format("%s", Global.STR_CHARACTER[Global.idxSelected]);
		Global.g_frmBird = CCAnimation.animation("BIRD", 0.1f);
		// Frames are the prefix followed by 0.png and 1.png; the first is also the sprite's
		// starting image.
		for(int i = 0; i < 2; i++){
			Global.g_frmBird.addFrame(String.format("%s%d.png", strPat, i));
		}
		
		setScale(Global.G_SCALEX);
		setPosition( CGPoint.ccp(Global.getX(-(Global.arc4random() % 300) ), (Global.arc4random() % 600 + 200) * Global.G_SCALEY / Global.g_nScaleR ));	

		runAction( CCRepeatForever.action( CCAnimate.action(Global.g_frmBird)) );
		
		schedule("onTimer", 0.5f);
	}
	
	public void onTimer(float dt){
		count ++;

		if(!Global.isPaused){
			setPosition( CGPoint.ccpAdd(getPosition(), CGPoint.ccp(5.0f * Global.G_SCALEX, 0)) );
			runAction( CCJumpBy.action(0.4f,  CGPoint.ccp(20.0f * Global.G_SCALEX, 0), 50.0f * Global.G_SCALEY / Global.g_nScaleR, 1) );
		}
	}
	public CGRect getBoundRect(){	
		return getBoundingBox();
	}
	
	public void isHitted(boolean isNormal){
		stopAllActions();
		// The timer is stopped together with the actions so that no new jump starts during the
		// fall.
		unschedule("onTimer");
		setRotation(90);
		
		runAction(CCSequence.actions( 
				CCMoveTo.action(isNormal ? 0.2f : 0.45f, CGPoint.ccp(getPosition().x, 100.0f * Global.G_SCALEY / Global.g_nScaleR)),
				CCFadeOut.action(1.f),
				CCCallFuncN.action(this, "callFunc") ) );
	}
	
	public void callFunc(Object sender){
			removeFromParentAndCleanup(true);
 	} 
}
