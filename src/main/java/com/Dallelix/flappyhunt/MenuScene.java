/*
 * Main-menu layer. Its constructor clears the pause flag and builds the background, logo and three
 * buttons with Global's factories, placed on the design grid. Each button calls its handler by
 * name: start fades to an OptionScene, more shows Chartboost's more-apps page, and score opens
 * FirstActivity.
 */
package com.Dallelix.flappyhunt;

import Jerry.cocos2d.layers.CCLayer;
import Jerry.cocos2d.layers.CCScene;
import Jerry.cocos2d.menus.CCMenu;
import Jerry.cocos2d.menus.CCMenuItemImage;
import Jerry.cocos2d.nodes.CCDirector;
import Jerry.cocos2d.transitions.CCFadeTransition;
import Jerry.cocos2d.types.CGPoint;

import android.content.Intent;

public class MenuScene extends CCLayer {
	public CCMenuItemImage m_iPlay;
	public CCMenuItemImage m_iScore;
	public CCMenuItemImage m_iMore;
	public CCMenuItemImage m_iRate;
	
	public static int count = 0;
	

	public MenuScene() {
		Global.isPaused = false;
		createBackground();
	}
	public void createBackground(){
		//background
		Global.newSprite("bg",  Global.G_SWIDTH/2, Global.G_SHEIGHT/2, this, -1, Global.RATIO_XY);
		//logo
		Global.newSprite("logo",  Global.G_SWIDTH/2, Global.getY(250), this, 0, Global.RATIO_XY);
		//new buttons
		m_iPlay = Global.newButton("start",  Global.G_SWIDTH/2, Global.getY(510), this, "onStart", false, Global.RATIO_XY);
		m_iMore= Global.newButton("more", Global.G_SWIDTH/2, Global.getY(630), this, "onMore", false, Global.RATIO_XY);
		m_iScore = Global.newButton("score", Global.G_SWIDTH/2, Global.getY(758), this, "onScore", false, Global.RATIO_XY);

		// The buttons only receive touches inside a CCMenu, and the menu sits at the origin so
		// item positions stay screen positions.
		CCMenu menu = CCMenu.menu(m_iPlay, m_iMore, m_iScore);

		menu.setPosition(CGPoint.ccp(0,0));
		addChild(menu);	
	}

	public void onStart(Object sender){
		//for transition
		CCScene scene = CCScene.node();
		OptionScene layer = new OptionScene();
		scene.addChild(layer);
		// A 0.8-second fade replaces the running scene with the options layer.
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(.8f, scene));
		
	}
	public void onMore(Object sender){
		Global.showMoreApps();
	}
	public void onScore(Object sender){
		Global.MainActivity.startActivity(new Intent(Global.MainActivity, FirstActivity.class));
	}
	public void onRate(Object sender){
	}
	

}
