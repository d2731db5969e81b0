/*
 * Holds process-wide game state and helpers for a cocos2d-based Android game. It maps a 768x1024
 * design grid onto the real screen and builds sprites, labels, buttons, toggles and frame
 * animations scaled through G_SCALEX/G_SCALEY. It saves and restores the mute flags, the rate flag
 * and the total score through PreferenceConnector. It posts ad calls to the activity's UI thread.
 * init() must run once the director knows the window size, and MainActivity must be set before any
 * ad or banner call.
 */
package com.Dallelix.flappyhunt;

import Jerry.cocos2d.menus.CCMenuItemImage;
import Jerry.cocos2d.menus.CCMenuItemToggle;
import Jerry.cocos2d.nodes.CCAnimation;
import Jerry.cocos2d.nodes.CCDirector;
import Jerry.cocos2d.nodes.CCLabel;
import Jerry.cocos2d.nodes.CCLabelAtlas;
import Jerry.cocos2d.nodes.CCNode;
import Jerry.cocos2d.nodes.CCSprite;
import Jerry.cocos2d.nodes.CCSpriteFrame;
import Jerry.cocos2d.sound.SoundEngine;
import Jerry.cocos2d.types.CGPoint;
import Jerry.cocos2d.types.CGRect;
import Jerry.cocos2d.types.ccColor3B;

import android.content.Context;

import com.chartboost.sdk.Chartboost;

import java.util.ArrayList;
import java.util.Calendar;

public class Global {
	public static FlappyHuntActivity MainActivity;
	
	// ================
	// sound effect //
	// ================ 
	public static void FX_BTN() {
	}
	
	public static void toolEffect(int resId) {
	}
	
	// scale factors stay 0 until init() reads the screen size
	public static float G_SCALEX = Global.G_SWIDTH / Global.G_ORG_WIDTH;	// x scale factor
	public static float G_SCALEY = Global.G_SHEIGHT / Global.G_ORG_HEIGHT;	// y scale factor
	public static float G_SWIDTH;					// screen width
	public static float G_SHEIGHT;					// screen height
	/**
	 * Design resolution that every layout coordinate is written in; getX, getY and init divide by
	 * these.
	 */
	public static final float G_ORG_WIDTH = 768;
	public static final float G_ORG_HEIGHT = 1024;
	/**
	 * Modes for setScale: RATIO_XY stretches each axis by its own factor, while RATIO_X and
	 * RATIO_Y apply one factor to both axes and so keep the aspect ratio.
	 */
	public static final int RATIO_XY = 0;
	public static final int RATIO_X = 1;
	public static final int RATIO_Y = 2;
	/**
	 * Extra multiplier applied in init; at 1.0 the scale factors are just screen size over design
	 * size.
	 */
	public static final float g_fscaleR = 1.0f;
	
	//// ads
	public static String REVMOB_APP_ID = "YOUR_REVMOB_APP_ID";
	public static String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID"; 
	public static String CHARTBOOST_APP_SIG = "YOUR_CHARTBOOST_APP_SIGNATURE";
	public static String MY_INTERSTITIAL_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	///////////////////////////////////////////////
	
	public static String EMAIL_SUBJECT =  "Flappy Hunt 1: Sweet REVENGE";
	public static String EMAIL_BODY = "POP THOSE FLAPPIES!";
	public static String FACEBOOK_TEXT = "Flappy Hunt 1: Sweet REVENGE";
	public static String TWITTER_TEXT = "POP THOSE FLAPPIES!";

	public static String RATE_MESSAGE = "Tell us what flappies you want to pop. Please rate. Thanks!";
	public static String RATE_TITLE = "Flappy Hunt 1";

	
	///////////////////////////////////////////////
	
	
	///////////////////////////////////////////////
	public static final String PREFS = "DOGGIEDARES_PREF";

	// background and hero image names
	public static String BG1 = "bg_city";
	public static String BG2 = "bg_fish";
	public static String BG3  = "bg_soccer";
	public static String HERO1 = "bird";
	public static String HERO2 = "fish";
	public static String HERO3 = "ball";
	///////////////////////////////////////////////
	
	public static boolean DEBUG_MODE = false;			// debug flag
	
	public static boolean ENABLE_LIVES = true;		// toggle lives
	public static int LIVES_COUNT = 1;				// lives number
	
	// animation frames
	public static CCAnimation g_frmBird;
	public static CCAnimation g_frmBlood;
	
	public static CCAnimation g_frmShark;
	public static CCAnimation g_frmBridge;
	public static CCAnimation g_frmSmallBird;
	public static CCAnimation g_frmCat;
	public static CCAnimation g_frmRiver;
	public static CCAnimation g_frmTarget;
	public static CCAnimation g_frmObstacle;
	public static CCAnimation g_frmWeapon;
	
	public static CCAnimation g_frmDogSit;
	public static final int DOG_COUNT  = 6;
	/**
	 * Each slot starts null and is indexed 0..DOG_COUNT-1.
	 */
	public static CCAnimation[] g_frmDogJump = new CCAnimation[DOG_COUNT];
	public static CCAnimation[] g_frmDogWalk = new CCAnimation[DOG_COUNT];
	public static CCAnimation[] g_frmDogCat = new CCAnimation[DOG_COUNT];
	
	// sound effects
	public static boolean g_bMusicMute = false;		// music mute
	/**
	 * loadGameInfo replaces this default with the stored value, which itself defaults to false.
	 */
	public static boolean g_bSoundMute = true;		// sound mute
	
	public static boolean g_bIsTimeMode = false;	// time mode flag
	public static boolean g_bRate = false;	// rated flag

	public static CCSprite sprHero;
	
	public static int g_nCurrentLevel = 0;			// current level
	public static int g_nScore = 0;					// current score
	public static int g_nTotalScore = 0;			// total score
	public static float currentSpeed;
	public static int ADSCOUNT = 0;
	    
	public static SoundEngine g_sSoundEngin = SoundEngine.sharedEngine();	// sound engin
	
	public static void playBgSound() {
	}
	
	/**
	 * Uses the director's activity as the Context, so it can only run after the director is
	 * attached to an activity.
	 */
	public static void loadGameInfo() {
		Context context = CCDirector.sharedDirector().getActivity();
		
		// read flag
		g_bMusicMute = PreferenceConnector.readBoolean(context, "MUSIC", false);
		g_bSoundMute = PreferenceConnector.readBoolean(context, "SOUND", false);
		g_bRate = PreferenceConnector.readBoolean(context, "RATEUS", false);
		 // read scores
		g_nTotalScore = PreferenceConnector.readInteger(context, "MAXSCORE", 0);
		
		// Writes the flags and score just read straight back to preferences.
		updateGameInfo();
	}
	
	long getCurrentTime() {
		Calendar rightNow = Calendar.getInstance();
		return rightNow.getTimeInMillis();	
	}
	
	/**
	 * The keys must stay identical to those in loadGameInfo, or values saved here will not be read
	 * back.
	 */
	public static void updateGameInfo() {
		Context context = CCDirector.sharedDirector().getActivity();
		
		// update flag
		PreferenceConnector.writeBoolean(context, "MUSIC", g_bMusicMute);
		PreferenceConnector.writeBoolean(context, "SOUND", g_bSoundMute);
		PreferenceConnector.writeBoolean(context, "RATEUS", g_bRate);
		
		// update total score
		PreferenceConnector.writeInteger(context, "MAXSCORE", g_nTotalScore);	
	}

	//format the first idxSelected
	public static int idxSelected = 0;
	static enum GAMEMODE {
		MODE_DEBUG, 
		MODE_PRODUCT
	} 
	public static GAMEMODE g_gameMode = GAMEMODE.MODE_PRODUCT;

	public static String[] STR_CHARACTER= new String[3];
	public static String[] STR_BG = new String[3];
	public static String[] STR_NAME = new String[3];
	public static String[] STR_SOUND = new String[3];
	
	public static boolean isPaused = false;
	///////////////////////////////////
	public static void formatVars() {
		idxSelected = 0;
		STR_BG[0] = BG1;
		STR_BG[1] = BG2;
		STR_BG[2] = BG3;

		STR_CHARACTER[0] = HERO1;
		STR_CHARACTER[1] = HERO2;
		STR_CHARACTER[2] = HERO3;
		
		STR_NAME[0] = "Punky bird";
		STR_NAME[1] = "Flashy fish";
		STR_NAME[2] = "Soccer ball";
		
		STR_SOUND[0] = "wing.mp3";
		STR_SOUND[1] = "bubble.mp3";
		STR_SOUND[2] = "ball.mp3";

	}
	
	/**
	 * Linear map from design x to screen x; for example, with G_SWIDTH 1536, x = 384 gives 768.
	 */
	public static float getX(float x){
		return G_SWIDTH * x / G_ORG_WIDTH;
	}
	/**
	 * Design y is measured from the top, but cocos2d y grows upward, so the result is flipped; for
	 * example, with G_SHEIGHT 2048, y = 250 gives 2048 - 500 = 1548.
	 */
	public static float getY(float y){
		return G_SHEIGHT - G_SHEIGHT * y / G_ORG_HEIGHT;
	}
	
	//ratiotype: 0, reactangle   1: widh 	2: height
	public static CCSprite newSprite(String name, float x, float y, CCNode target, int zOrder, int nRatio) {
	
		// Loads name + ".png", then scales, places and attaches it; x and y are screen
		// coordinates, not design ones.
		CCSprite sprite = CCSprite.sprite(name + ".png");		
		setScale(sprite, nRatio);
		sprite.setPosition(CGPoint.ccp(x, y));
		target.addChild(sprite, zOrder);
		
		return sprite;
	}
	
	//ratiotype: 0, reactangle   1: widh 	2: height
	public static CCSprite newFrameSprite(String name, float x, float y, CCNode target, int zOrder, int nRatio) {
		
		// Differs from newSprite only in the boolean passed to CCSprite.sprite.
		CCSprite sprite = CCSprite.sprite(name + ".png", true);
		setScale(sprite, nRatio);	
		sprite.setPosition(CGPoint.ccp(x, y));
		target.addChild(sprite, zOrder);
		
		return sprite;
	}
	
	public static CCLabel newLabel(String text, String fontName, int fontsize, ccColor3B color,
			float x, float y, CCNode target, int zOrder, int nRatio)
	{
		// The position is used as given, and scaling goes through setScale, so font size is in
		// design units.
		CCLabel label = CCLabel.makeLabel(text, fontName, fontsize);
		label.setPosition(x, y);
		label.setColor(color);	
		setScale(label, nRatio);	
		target.addChild(label, zOrder);
		
		return label;
	}
	
	public static CCMenuItemImage newButton( String btnName,float x, float y, CCNode target, String selector, boolean isOneImage, int nRatio) {
		CCMenuItemImage item;
		
		// A one-image button uses btn_<name>.png for both states; otherwise it uses the _normal
		// and _pressed files. The item is not added to target; the caller must put it in a CCMenu,
		// and target receives the selector call by name.
		if ( isOneImage ) {
			item = CCMenuItemImage.item("btn_" + btnName + ".png", "btn_" + btnName + ".png",
					target, selector);
		}
		else {
			item = CCMenuItemImage.item("btn_" + btnName + "_normal.png", "btn_" + btnName + "_pressed.png",
					target, selector);
		}
		setScale(item, nRatio);
		item.setPosition(x, y);
		
		return item;
	}
	
	public static CCMenuItemImage newButton1( String normalName, String pressedName, float x, float y, CCNode target, String selector, int nRatio) {
		String normalImage = String.format("btn_%s.png", normalName);
		String pressedImage = String.format("btn_%s.png", pressedName);
		// The normal image is passed again as the disabled image.
		CCMenuItemImage item = CCMenuItemImage.item(normalImage, pressedImage, normalImage, target, selector);
		setScale(item, nRatio);
		item.setPosition(x, y);
		
		return item;
	}
	
	public static CCMenuItemToggle newToggleButton( String btnName,float x, float y, CCNode target, String selector, boolean isOneImage, int nRatio) {
		CCMenuItemImage itemOn;
		CCMenuItemImage itemOff;
		
		// For music and sound buttons, the first item shows the pressed art when not muted and the
		// normal art when muted, so the toggle always opens showing the current mute state. Any
		// other one-image name uses an "on"/"off" suffix with no underscore.
		if( isOneImage == true ) {
			if ( btnName.startsWith("music") == true ) {
				if ( g_bMusicMute == false ) {
					itemOn = CCMenuItemImage.item("btn_" + btnName + "_pressed.png", "btn_" + btnName + "_pressed.png");
					itemOff = CCMenuItemImage.item("btn_" + btnName + "_normal.png", "btn_" + btnName + "_normal.png");
				}
				else {
					itemOff = CCMenuItemImage.item("btn_" + btnName + "_pressed.png", "btn_" + btnName + "_pressed.png");
					itemOn = CCMenuItemImage.item("btn_" + btnName + "_normal.png", "btn_" + btnName + "_normal.png");
				}
			}
			else if ( btnName.startsWith("sound") == true ) {
				if ( g_bSoundMute == false ) {
					itemOn = CCMenuItemImage.item("btn_" + btnName + "_pressed.png", "btn_" + btnName + "_pressed.png");
					itemOff = CCMenuItemImage.item("btn_" + btnName + "_normal.png", "btn_" + btnName + "_normal.png");
				}
				else {
					itemOff = CCMenuItemImage.item("btn_" + btnName + "_pressed.png", "btn_" + btnName + "_pressed.png");
					itemOn = CCMenuItemImage.item("btn_" + btnName + "_normal.png", "btn_" + btnName + "_normal.png");
				}
			}
			else {
				itemOn = CCMenuItemImage.item("btn_" + btnName + "on.png", "btn_" + btnName + "on.png");
				itemOff = CCMenuItemImage.item("btn_" + btnName + "off.png", "btn_" + btnName + "off.png");
			}
		}
		else {
			// In two-image mode, both states are built from the same pair with normal and pressed
			// swapped.
			itemOn = CCMenuItemImage.item("btn_" + btnName + "_normal.png", "btn_" + btnName + "_pressed.png");
			itemOff = CCMenuItemImage.item("btn_" + btnName + "_pressed.png", "btn_" + btnName + "_normal.png");
		}
		
		CCMenuItemToggle item = CCMenuItemToggle.item(target, selector, itemOn, itemOff);
		setScale(item, nRatio);	
		item.setPosition(x, y);
		
		return item;
	}
	
	public static CCSpriteFrame getSpriteFromAnimation(CCAnimation animation, int index) {
		ArrayList<CCSpriteFrame> frames = animation.frames();
		// An index outside the frame list throws IndexOutOfBoundsException.
		return frames.get(index);
	}
	
	/**
	 * Any nRatio other than the three RATIO_ constants leaves the node's scale untouched.
	 */
	public static void setScale(CCNode node, int nRatio) {
		if ( nRatio == RATIO_XY ) {
			node.setScaleX( G_SCALEX );
			node.setScaleY( G_SCALEY );
		} 
		else if ( nRatio == RATIO_X ) {
			node.setScale( G_SCALEX );
		}
		else if ( nRatio == RATIO_Y ) {
			node.setScale( G_SCALEY );
		}
	}

	public static CCLabelAtlas labelAtlas(int num, float x, float y, CCNode target, int nRatio) {
		// number.png is read as a strip of 70x88 glyphs whose first glyph is '0'.
		final int w = 70;								// digit width
		final int h = 88;								// digit height
		final char s = '0';								// start digit
		String sNum = String.format("%d", num);
		CCLabelAtlas digit = CCLabelAtlas.label(sNum, "number.png", w, h, s);
		setScale(digit, nRatio);	
		digit.setPosition(x, y);
		// Z order 1000 draws the number above nodes added with ordinary low z values.
		target.addChild(digit, 1000);
		
		return digit;
	}
	
	/**
	 * Recomputes the factors from the live window; for example, 1536x2048 gives 2.0 on both axes.
	 */
	public static void init() {
		G_SWIDTH = CCDirector.sharedDirector().winSize().width;
		G_SHEIGHT = CCDirector.sharedDirector().winSize().height;
		G_SCALEX = G_SWIDTH * g_fscaleR / G_ORG_WIDTH;
		G_SCALEY = G_SHEIGHT * g_fscaleR / G_ORG_HEIGHT;
	}
	public static void showFullAds(){
		// The ad calls are posted to the activity's UI thread because they run outside the game
		// loop's thread.
		MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.sharedChartboost().showInterstitial();
				FlappyHuntActivity.interstitial.show();
				// Requests the next interstitial right after showing the current one.
				Global.MainActivity.loadAd();
			}
		});
	}
	public static void showMoreApps(){
		MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.sharedChartboost().showMoreApps();
			}
		});
	}
	
	public static CCAnimation newAnimation( String sName, int nStartNum, int nFrameNum, boolean isAscending, float fDelayPerUnit ) {
		CCAnimation aniFrame = CCAnimation.animation("ani", fDelayPerUnit);
		if ( isAscending == true ) {
			for ( int i = nStartNum; i < nStartNum+nFrameNum; i++ ) {
				// Frame numbers are zero-padded by prefix: i < 10 gets "000" and anything else
				// gets "00". So "bird" with start 1 and count 3 gives bird0001.png through
				// bird0003.png, and from 100 up the number gets five digits.
				if ( i < 10 ) {
					aniFrame.addFrame(sName + "000" + i + ".png");
				}
				else {
					aniFrame.addFrame(sName + "00" + i + ".png");
				}
			}
		}
		else {
			// The descending branch adds the same files in reverse, from the last frame down to
			// nStartNum.
			for ( int i = nStartNum+nFrameNum-1; i >= nStartNum; i-- ) {
				if ( i < 10 ) {
					aniFrame.addFrame(sName + "000" + i + ".png");
				}
				else {
					aniFrame.addFrame(sName + "00" + i + ".png");
				}
			}
		}
		
		return aniFrame;
	}
		
	public static int g_nScaleR = 1;
	
	public static CGRect realRectofThis( CCSprite sprite, float newAnchorX, float newAnchorY,  float ratioX, float ratioY)
	{
		// A value of -1 means keep the sprite's current anchor on that axis.
		if ( newAnchorX == -1.0f )
			newAnchorX = sprite.getAnchorPoint().x;
		if ( newAnchorY == -1.0f )
			newAnchorY = sprite.getAnchorPoint().y;
		
		float anchorX = sprite.getAnchorPoint().x;
		float anchorY = sprite.getAnchorPoint().y;
		
		float oWidth = sprite.getBoundingBox().size.width;
		float oHeight = sprite.getBoundingBox().size.height;
		
		// rect size scaled by the given ratios
		float setWidth = oWidth * ratioX;
		float setHeight  = oHeight * ratioY;
		
		// Bottom-left corner of the bounding box, found by subtracting the anchor fraction of the
		// box size from the position.
		float originX = (sprite.getPosition().x - anchorX * oWidth) ;
		float originY = (( sprite.getPosition().y - anchorY * oHeight)) ;
		
		// center the scaled rect on the new anchor point
		float realx = originX + newAnchorX * oWidth - setWidth/2;
		float realy = originY + newAnchorY * oHeight - setHeight/2;
		
		return CGRect.make(realx, realy, setWidth, setHeight);
	}
	
	//play sound and music
	public static void playEffect(int res){
		// Plays through the application context rather than the activity context.
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), res);
	}
	
	public static void showBanner(){
		MainActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        }
		});
	}
	public static void hideBanner(){
		MainActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        }
		});
	}
	
	public static float getDuration(float start, float end, float speed){
		// Distance over speed, positive when start > end; for example, 800 to 0 at speed 200 gives
		// 4.
		return (start -end)/speed;
	}
	///
	public static CCSprite newSpriteAbitrary(String sName, float x, float y, CCNode target, int zOrder, int nRatio, float ratio) {
	
		CCSprite sprite = CCSprite.sprite(String.format("%s.png",sName));		
		setScaleAbitrary(sprite, nRatio, ratio);
		sprite.setPosition(CGPoint.ccp(x, y));
		target.addChild(sprite, zOrder);
		
		return sprite;
	}
	/**
	 * Same mode rules as setScale, with each factor multiplied by ratio.
	 */
	public static void setScaleAbitrary(CCNode node, int nRatio, float ratio) {
		if ( nRatio == RATIO_XY ) {
			node.setScaleX( G_SCALEX * ratio);
			node.setScaleY( G_SCALEY * ratio);
		} 
		else if ( nRatio == RATIO_X ) {
			node.setScale( G_SCALEX * ratio);
		}
		else if ( nRatio == RATIO_Y ) {
			node.setScale( G_SCALEY * ratio);
		}
	}

	public static int arc4random() {
		// Math.random() is in [0,1), so the cast truncates to 0..999 inclusive.
		return (int) (Math.random() * 1000);
	}
	
}
