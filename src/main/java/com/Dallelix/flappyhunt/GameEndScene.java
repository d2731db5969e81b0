/*
 * Game-over layer: the constructor adds background sprites, score labels and a button menu, then
 * shows either a full-screen ad or a rating prompt. Buttons send a plain-text share intent or swap
 * in a new GameScene or MenuScene. Static helpers turn a GL framebuffer region into a bitmap and
 * save it as a PNG.
 */
package com.Dallelix.flappyhunt;

import Jerry.cocos2d.layers.CCLayer;
import Jerry.cocos2d.layers.CCScene;
import Jerry.cocos2d.menus.CCMenu;
import Jerry.cocos2d.menus.CCMenuItemImage;
import Jerry.cocos2d.nodes.CCDirector;
import Jerry.cocos2d.nodes.CCLabelAtlas;
import Jerry.cocos2d.types.CGPoint;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GameEndScene extends CCLayer 
{
	CCLabelAtlas lblBest, lblCurrentScore;
	int MAX_SCORE; 
	public GameEndScene()
	{
		createBackground();
		showAds();		
	}
	
	/**
	 * Global.ADSCOUNT grows by one per game-over screen; even counts show a full ad, while odd
	 * counts show the rate prompt only if Global.g_bRate is false, so counts 1, 2, 3 give prompt,
	 * ad, prompt.
	 */
	public void showAds(){
		Global.ADSCOUNT ++;
		if( Global.ADSCOUNT % 2 == 0){			
			Global.showFullAds();			
		}
		else if(!Global.g_bRate)
			Global.MainActivity.showRateAlert();
	}
	public void putLabels()
	{
		// Stores the higher of the saved and current scores before display, so the best label
		// already includes this game; Global.g_nTotalScore follows it.
		int score = PreferenceConnector.readInteger(Global.MainActivity, "MAXSCORE", 0);
		
		if(score < Global.g_nScore)
			score = Global.g_nScore;
		
		PreferenceConnector.writeInteger(Global.MainActivity, "MAXSCORE", score);
		Global.g_nTotalScore = score;
		
		lblBest = Global.labelAtlas(0, Global.getX(510f), Global.getY(470), this, Global.RATIO_X);	
		lblBest.setAnchorPoint(CGPoint.ccp(.5f, 0));
		lblBest.setString(String.format("%d", score));
		
		lblCurrentScore = Global.labelAtlas(Global.g_nScore, Global.getX(230), Global.getY(470), this, Global.RATIO_X);
		lblCurrentScore.setAnchorPoint(CGPoint.ccp(.5f, 0));
		lblCurrentScore.setString(String.format("%d", Global.g_nScore));		
		schedule("updateScore", 0.05f);
	}	
	/**
	 * Static, so the count-up position is shared by every instance; updateScore resets it to 0
	 * once it passes the score.
	 */
	public static int COUNT = 0;
	/**
	 * Runs every 0.05 s; for a score of 3 the label shows 1, 2, 3 and the fourth tick (COUNT 4)
	 * stops the timer, while a score of 0 stops on the first tick and keeps the "0" set by
	 * putLabels.
	 */
	public void updateScore(float dt)
	{		
		COUNT ++;
		if(COUNT <= Global.g_nScore)
			lblCurrentScore.setString(String.format("%d", COUNT));	
		else {
			unschedule("updateScore");
			COUNT = 0;
		}
	}
	
	public void createBackground()
	{
		Global.newSprite("bg", Global.G_SWIDTH / 2.0f, Global.G_SHEIGHT / 2.0f, this, -1, Global.RATIO_XY);	
		Global.newSprite("game over", Global.getX(384),  Global.getY(150), this, 5, Global.RATIO_X);
		Global.newSprite("scoreboard", Global.G_SWIDTH / 2.0f, Global.getY(400), this, 0, Global.RATIO_XY);
				
		putLabels();
	
		m_iContinue = Global.newButton("continue", Global.G_SWIDTH / 2.0f, Global.getY(630), this, "onContinue", false, Global.RATIO_XY);	
		m_iMenu = Global.newButton("menu", Global.getX(384), Global.getY(758), this, "onMenu", false, Global.RATIO_XY);	
		m_iFB = Global.newButton("fb", Global.getX(110), Global.getY(850), this, "onFB", false, Global.RATIO_XY);	
		m_iTW = Global.newButton("tw", Global.getX(670), Global.getY(850), this, "onTW", false, Global.RATIO_XY);
		m_iEM = Global.newButton("email", Global.getX(384), Global.getY(850), this, "onEmail", false, Global.RATIO_XY);		
		
		CCMenu menu = CCMenu.menu(m_iContinue, m_iMenu, m_iTW, m_iEM, m_iFB );
		// Placing the menu at the origin lets each item's position from Global.newButton act as a
		// layer coordinate.
		menu.setPosition(CGPoint.ccp(0,0));
		addChild(menu);		
	}	
	
	public CCMenuItemImage m_iContinue, m_iMenu, m_iFB, m_iTW, m_iEM;
	public CCMenuItemImage m_iShare, m_iTw;
	
	public void onFB(Object sender){
		share(null, Global.FACEBOOK_TEXT);
	}
	
	public void onTW(Object sender){
		share(null, Global.TWITTER_TEXT);
	}
	
	public void onEmail(Object sender){
		share(Global.EMAIL_SUBJECT, Global.EMAIL_BODY);
	}
	
	/**
	 * Facebook and Twitter pass a null subject, so only the email button fills EXTRA_SUBJECT.
	 */
	void share(String subject, String text){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Global.MainActivity.startActivity(intent);
	}
	
	/**
	 * Wraps a fresh GameScene in a new scene and replaces the running one through the shared
	 * director.
	 */
	public void onContinue(Object sender)
	{
		CCScene scene = CCScene.node();
		scene.addChild(new GameScene());
			
		CCDirector.sharedDirector().replaceScene(scene);	
	}		
	
	public static Bitmap SavePixels(int x, int y, int w, int h, GL10 gl)
	   {
	      int b[]=new int[w*h];
	      int bt[]=new int[w*h];
	      IntBuffer ib = IntBuffer.wrap(b);
	      ib.position(0);
	      gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

	      // GL rows run bottom-up, so row i is written to row h-1-i to flip the image; k always
	      // equals i.
	      for(int i=0, k=0; i<h; i++, k++)
	      {//remember, that OpenGL bitmap is incompatible with Android bitmap
	       //and so, some correction need.        
	         for(int j=0; j<w; j++)
	         {
	            // Swaps bits 16-23 with bits 0-7 and keeps the rest, so 0xAADDCCBB comes from
	            // 0xAABBCCDD, turning the red and blue positions around for ARGB_8888.
	            int pix=b[i*w+j];
	            int pb=(pix>>16)&0xff;
	            int pr=(pix<<16)&0x00ff0000;
	            int pix1=(pix&0xff00ff00) | pr | pb;
	            bt[(h-k-1)*w+j]=pix1;
	         }
	      }
	      return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
	   }
		/**
		 * The path is the external storage directory joined directly to name with no separator
		 * added, so name needs its own leading slash; stream errors are printed and swallowed.
		 */
		public static void SavePNG(int x, int y, int w, int h, String name, GL10 gl)
	   {
	      Bitmap bmp=SavePixels(x,y,w,h, gl);
	      try {
	         FileOutputStream fos=new FileOutputStream(Environment.getExternalStorageDirectory().toString() + name);	         
	         bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);	            
	         try {
				fos.flush();
			 } catch (IOException e) {
				e.printStackTrace();
			 }	            
	         try {
				fos.close();
			 } catch (IOException e) {
				e.printStackTrace();
			 }
	      } catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
	   }
	
	/**
	 * Same scene swap as onContinue, but with a new MenuScene.
	 */
	public void onMenu(Object sender)
	{
		CCScene scene = CCScene.node();
		scene.addChild(new MenuScene());
			
		CCDirector.sharedDirector().replaceScene(scene);	
	}
}
