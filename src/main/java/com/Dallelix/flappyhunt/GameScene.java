/*
 * Runs the main play layer of a bird-shooting game. A 0.01 s timer spawns birds and ends the game
 * when one passes a set x. Touches move the crosshair and remove hit birds for points. Normal hits
 * count toward unlocking the blast and sonic weapons, whose buttons then appear. Tapping a button
 * selects that weapon, and the next touch fires it and resets it. Weapon state lives in
 * currentWeaponIdx (0 normal, 1 blast, 2 sonic) plus per-weapon counters and flags. The timer and
 * the touch handler both check the shared Global.isPaused flag.
 */
package com.Dallelix.flappyhunt;

import Jerry.cocos2d.actions.instant.CCCallFuncN;
import Jerry.cocos2d.actions.interval.CCAnimate;
import Jerry.cocos2d.actions.interval.CCMoveTo;
import Jerry.cocos2d.actions.interval.CCSequence;
import Jerry.cocos2d.layers.CCLayer;
import Jerry.cocos2d.layers.CCScene;
import Jerry.cocos2d.menus.CCMenu;
import Jerry.cocos2d.menus.CCMenuItemImage;
import Jerry.cocos2d.nodes.CCDirector;
import Jerry.cocos2d.nodes.CCLabelAtlas;
import Jerry.cocos2d.nodes.CCSprite;
import Jerry.cocos2d.transitions.CCFadeTransition;
import Jerry.cocos2d.types.CGPoint;
import Jerry.cocos2d.types.CGRect;

import android.view.MotionEvent;

import java.util.ArrayList;

public class GameScene extends CCLayer {
	
	/**
	 * Counts whole 10-tick periods, and m_nCnt counts ticks within the current period.
	 */
	int m_nTime;
	int m_nScore;
	int m_nCnt;
	CCSprite m_sTarget;
	CCLabelAtlas m_lbScoreLabel;
	
	CCMenuItemImage pauseButton;
	CCMenuItemImage resumeButton;
	CCMenuItemImage menuButton;
	
	ArrayList<Bird> m_aryBird = new ArrayList<Bird>();
	
	/**
	 * Base blast radius before screen scaling.
	 */
	public float exploreRange=150;
	
	public final CGPoint PAUSE_POS = CGPoint.ccp(70.0f, 70.0f);
	
	public int counter;
	public int COUNT;
	
	public CCMenuItemImage btnBlast;
	public boolean isBlastActive;
	public int currentWeaponIdx;
	public CCSprite sprBlast;
	public int cntBlast;
	public static int BLAST_CT=30;
	
	public CCMenuItemImage btnSonic;
	public CCSprite sprSonic;
	public boolean isSonicActive;
	public int cntSonic;
	public static int SONIC_CT=50;
	
	public int cntNormal;
	
	public CCMenu menuWeapon;
	
	public void changeTarget(int index){
		m_sTarget.setDisplayFrame(
				Global.getSpriteFromAnimation(Global.g_frmTarget, index));
	}
	
	public void changeBlastSpr(boolean isActive){
		if (isActive){
			sprBlast.setDisplayFrame(
					Global.getSpriteFromAnimation(Global.g_frmWeapon, 2));			
		}
		else{
			sprBlast.setDisplayFrame(
					Global.getSpriteFromAnimation(Global.g_frmWeapon, 0));						
		}
		// Opacity is restored here because unlocking a weapon sets the sprite's opacity to 0 while
		// the button shows in its place.
		sprBlast.setOpacity(255);
	}
	
	public void changeSonicSpr(boolean isActive){
		if (isActive){
			sprSonic.setDisplayFrame(
					Global.getSpriteFromAnimation(Global.g_frmWeapon, 5));		
		}
		else{
			sprSonic.setDisplayFrame(
					Global.getSpriteFromAnimation(Global.g_frmWeapon, 3));			
		}
		sprSonic.setOpacity(255);
	}
	
	public void createMenuWeapon(){
		
		// COUNT starts at 35 and drops by 3 for every 15 normal kills while it is above 15. It
		// goes 35, 32, 29, 26, 23, 20, 17, 14, so 14 is the lowest value it reaches.
		COUNT=35;
		
		isBlastActive=false;
		isSonicActive=false;
		currentWeaponIdx=0;
		
		cntBlast=0;
		cntSonic=0;
		cntNormal=0;
		
		btnBlast = Global.newButton("blast", Global.getX(190), Global.getY(950), this, "onClickBlast", false, Global.RATIO_X);
		btnSonic = Global.newButton("sonic", Global.getX(578), Global.getY(950), this, "onClickSonic", false, Global.RATIO_X);
		
		menuWeapon = CCMenu.menu(btnBlast, btnSonic);
		menuWeapon.setPosition(CGPoint.ccp(0, 0));
		// Both buttons stay hidden until their kill counters reach BLAST_CT or SONIC_CT. Until
		// then only the sprites at the same positions are shown.
		btnBlast.setVisible(false);
		btnSonic.setVisible(false);
		
		this.addChild(menuWeapon, 10);
		
		sprBlast = Global.newSprite("blast_0", 
				Global.getX(190), Global.getY(950), this, 11, Global.RATIO_X);
		sprSonic = Global.newSprite("sonic_0", 
				Global.getX(578), Global.getY(950), this, 11, Global.RATIO_X);
		
	}
	
	public void onClickBlast(Object sender){
		
		// Selection is refused while sonic is selected, so only one special weapon can be armed at
		// a time.
		if (isBlastActive==true){
			if (this.currentWeaponIdx!=2){
				currentWeaponIdx=1;
				changeTarget(1);
				changeBlastSpr(true);
			}
		}
	}
	
	public void onClickSonic(Object sender){
		
		if (isSonicActive==true){
			if (this.currentWeaponIdx!=1){
				currentWeaponIdx=2;
				changeTarget(2);
				changeSonicSpr(true);
			}
		}
	}
	
	public GameScene()
	{
		setIsTouchEnabled(true);
		
		// createBackground must run before initVar, because initVar writes to m_lbScoreLabel,
		// which createBackground creates.
		createBackground();
		
		createMenuWeapon();
		
		initVar();
		
		// The 0.01 s interval drives both the spawn and escape checks in onTimer.
		schedule("onTimer", 0.01f);	
	}
	
	public void initVar()
	{
		m_nCnt = 0;
		m_nTime = 0;
		m_nScore = 0;
		m_lbScoreLabel.setString(String.format("%d", m_nScore));
	}

	public void createBackground()
	{
		pauseButton = Global.newButton("pause", Global.getX(PAUSE_POS.x), Global.getY(PAUSE_POS.y), this, "btnPauseClicked", false, Global.RATIO_X);
		resumeButton = Global.newButton("resume", Global.getX(PAUSE_POS.x), Global.getY(PAUSE_POS.y), this, "btnResumeClicked", false, Global.RATIO_X);
		resumeButton.setVisible(false);
		menuButton = Global.newButton("back", Global.G_SWIDTH / 2, Global.G_SHEIGHT / 2, this, "btnMenuClicked", false, Global.RATIO_X);
		menuButton.setVisible(false);
		CCMenu menu = CCMenu.menu(pauseButton, resumeButton, menuButton);
		addChild(menu, 50);
		menu.setPosition(CGPoint.ccp(0, 0));
		
		Global.newSprite(Global.STR_BG[Global.idxSelected], Global.G_SWIDTH / 2, Global.G_SHEIGHT / 2, this, -1, Global.RATIO_XY);
		m_lbScoreLabel = Global.labelAtlas(1, 
				Global.G_SWIDTH / 2, Global.getY(120),
				this, Global.RATIO_X);
		m_sTarget = Global.newSprite("target0", Global.G_SWIDTH / 2, Global.G_SHEIGHT / 2, this, 100, Global.RATIO_X);
		m_lbScoreLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		addChild(m_lbScoreLabel);
		
	}
	
	public void onTimer(float time)
	{
		if (!Global.isPaused) {
			m_nCnt ++;
			// Ten ticks of 0.01 s make one m_nTime step.
			if (m_nCnt == 10) {
				m_nTime ++;
				m_nCnt = 0;
			}
			
			// The bird cap grows by one for every 3 points. At score 7 the cap is 7/3 + 5 = 7. At
			// most one bird is added per tick, so the flock refills gradually.
			if (m_aryBird.size() < (m_nScore / 3) + 5) {
				Bird bird = Bird.bird(this, 0);
				m_aryBird.add(bird);
			}
			
			for (int i = 0; i < m_aryBird.size(); i ++) {
				// A single bird past x = 800 (in Global.getX units) ends the game. The break stops
				// the loop so gameOver is not called again for other escaped birds.
				if (m_aryBird.get(i).getPosition().x > Global.getX(800)) {
					gameOver();
					break;
				}
			}
		}

		// This runs even while paused, so the label always shows the current score.
		m_lbScoreLabel.setString(String.format("%d", m_nScore));

	}
	
	public void gameOver()
	{
		// The timer is unscheduled first so onTimer cannot fire again during the scene
		// replacement.
		unschedule("onTimer");
		// The score is handed on through Global.g_nScore for the end scene to read.
		Global.g_nScore = m_nScore;
		CCScene pScene = CCScene.node();
		pScene.addChild(new GameEndScene());

		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	@Override
    public boolean ccTouchesBegan(MotionEvent event) {
        CGPoint location = CGPoint.make(event.getX(), event.getY());
        // Touch coordinates have a top-left origin, so they are converted to GL space to match
        // bird positions.
        location = CCDirector.sharedDirector().convertToGL(location);
        
        if (!Global.isPaused) {
        	Global.playEffect(R.raw.fire);
        	m_sTarget.runAction(CCMoveTo.action(0.1f, location));

        	//check if blast or sonic weapon
        	if (currentWeaponIdx==0){
	        	// The loop runs backwards because hit birds are removed from m_aryBird during it.
	        	// It does not stop at the first hit, so overlapping birds under the touch are all
	        	// scored.
	        	for (int i = m_aryBird.size()-1; i >-1; i --) {
	        		Bird bird = m_aryBird.get(i);
					if (CGRect.containsPoint(bird.getBoundRect(), location)) {
						CCSprite blood = Global.newSprite("blood0", location.x, location.y, this, 0, Global.RATIO_X);
						Global.playEffect(R.raw.point);
						blood.runAction(CCSequence.actions(
								CCAnimate.action(Global.g_frmBlood), 
								CCCallFuncN.action(this, "removeObject")));
						m_aryBird.remove(bird);
						bird.isHitted(true);
						m_nScore ++;
						cntNormal++;
						if (cntNormal%15==0 && COUNT>15){
							COUNT=COUNT-3;
						}
						// Each unlock counter only advances while its weapon is locked, and it is
						// zeroed when the weapon fires. For example, blast unlocks on exactly the
						// 30th normal kill counted since it last fired.
						if (this.isBlastActive==false){
							//add count and enable with blast weapon
							cntBlast++;
							if (cntBlast==GameScene.BLAST_CT){
								isBlastActive=true;
								sprBlast.setOpacity(0);
								btnBlast.setVisible(true);								
							}
						}
						if (this.isSonicActive==false){
							//add count and enable with sonic weapon
							cntSonic++;
							if (cntSonic==GameScene.SONIC_CT){
								isSonicActive=true;
								sprSonic.setOpacity(0);
								btnSonic.setVisible(true);								
							}
						}
					}	            	
	        	}
        	}
        	else if (currentWeaponIdx==1){
        		//handle blast weapon
        		int size = m_aryBird.size();
	        	for (int i = size-1; i >-1; i --) {
	        		Bird bird = m_aryBird.get(i);
					// The distance is measured from the touch point to each bird's position, not
					// to its bounding rect.
					double length = Math.sqrt(
							(location.x-bird.getPosition().x)*(location.x-bird.getPosition().x)+
							(location.y-bird.getPosition().y)*(location.y-bird.getPosition().y));
					// The blast radius of 150 is scaled by G_SCALEX / g_nScaleR so it follows the
					// screen scaling.
					if (length<exploreRange*Global.G_SCALEX/Global.g_nScaleR){
						//explore weapon
						CCSprite blood = Global.newSprite("blood0", bird.getPosition().x, bird.getPosition().y, this, 0, Global.RATIO_X);
						blood.runAction(CCSequence.actions(
								CCAnimate.action(Global.g_frmBlood), 
								CCCallFuncN.action(this, "removeObject")));
						m_aryBird.remove(bird);
						bird.isHitted(false);
						m_nScore ++;
					}
				}
				// The blast sound and the reset happen even when no bird is in range, so a missed
				// blast still uses up the weapon.
				Global.playEffect(R.raw.blast);
				
				//*********reset the blast weapon******************
				cntBlast=0;
				currentWeaponIdx=0;
				this.changeTarget(0);
				isBlastActive=false;
				
				//update blast weapon
				sprBlast.setOpacity(255);
				changeBlastSpr(false);
				btnBlast.setVisible(false);
		        //************************************************
        	}
        	else if (currentWeaponIdx==2){
        		//handle sonic weapon
        		int size = m_aryBird.size();
	        	// The sonic weapon needs no position test. Every bird on screen is removed and
	        	// scores one point.
	        	for (int i = size-1; i >-1; i --) {
	        		Bird bird = m_aryBird.get(i);
					CCSprite blood = Global.newSprite("blood0", bird.getPosition().x, bird.getPosition().y, this, 0, Global.RATIO_X);
					blood.runAction(CCSequence.actions(
							CCAnimate.action(Global.g_frmBlood), 
							CCCallFuncN.action(this, "removeObject")));
					m_aryBird.remove(bird);
					bird.isHitted(false);
					m_nScore ++;
				}
				Global.playEffect(R.raw.sonic);
				
				//*********reset the sonic weapon******************
				cntSonic=0;
				currentWeaponIdx=0;
				this.changeTarget(0);
				isSonicActive=false;
				
				//update sonic weapon
				changeSonicSpr(false);
				// Unlike the blast reset, there is no explicit opacity call here, because
				// changeSonicSpr already sets the opacity to 255.
				btnSonic.setVisible(false);
		        //************************************************
        	}
        }
        
		return super.ccTouchesBegan(event);
	}
	
	public void btnPauseClicked(Object sender)
	{
		// Setting the shared flag stops spawning and escape checks in onTimer and makes touches
		// ignored. The back button is shown only while paused.
		Global.isPaused = true;
		resumeButton.setVisible(true);
		pauseButton.setVisible(false);
		menuButton.setVisible(true);
	}
	
	public void btnResumeClicked(Object sender)
	{
		Global.isPaused = false;
		resumeButton.setVisible(false);
		pauseButton.setVisible(true);
		menuButton.setVisible(false);
	}
	
	public void btnMenuClicked(Object sender)
	{
		CCScene pScene = CCScene.node();
		pScene.addChild(new MenuScene());

		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.8f, pScene));
	}
	
	/**
	 * This is the callback at the end of each blood animation sequence. It removes the finished
	 * splash sprite so splashes do not pile up in the layer.
	 */
	public void removeObject(Object sender)
	{
		((CCSprite)sender).removeFromParentAndCleanup(true);
	}
}
