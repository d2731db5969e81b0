/*
 * Builds the hero choice screen: a background, then for each entry of Global.STR_CHARACTER an
 * image item with its name label under it, all items in one menu whose taps go to onSelect.
 * onSelect stores the picked index in Global.idxSelected and then replaces the running scene with
 * a new one holding a fresh GameScene.
 */
package com.Dallelix.flappyhunt;

import Jerry.cocos2d.layers.CCScene;
import Jerry.cocos2d.menus.CCMenu;
import Jerry.cocos2d.menus.CCMenuItemImage;
import Jerry.cocos2d.nodes.CCDirector;
import Jerry.cocos2d.layers.CCLayer;
import Jerry.cocos2d.types.CGPoint;
import Jerry.cocos2d.types.ccColor3B;

/** The choice screen: one item for each hero; picking one starts a game with it. */
public class OptionScene extends CCLayer {
	/**
	 * Sized from STR_CHARACTER, so the constructor also reads STR_NAME at each of these indexes.
	 */
	public CCMenuItemImage[] m_iChoices = new CCMenuItemImage[Global.STR_CHARACTER.length];

	public OptionScene() {
		Global.newSprite("bg", Global.G_SWIDTH / 2, Global.G_SHEIGHT / 2, this, -1, Global.RATIO_XY);
		for (int i = 0; i < m_iChoices.length; i++) {
			String image = Global.STR_CHARACTER[i] + "0.png";
			m_iChoices[i] = CCMenuItemImage.item(image, image, this, "onSelect");
			Global.setScaleAbitrary(m_iChoices[i], Global.RATIO_X, 2);
			// Item i is centred at design y 200 + 300i and its label at 330 + 300i, e.g. 500 and
			// 630 for i = 1.
			m_iChoices[i].setPosition(Global.G_SWIDTH / 2, Global.getY(200 + i * 300));
			Global.newLabel(Global.STR_NAME[i], "sans-serif", 48, new ccColor3B(255, 255, 255),
					Global.G_SWIDTH / 2, Global.getY(330 + i * 300), this, 1, Global.RATIO_X);
		}
		CCMenu menu = CCMenu.menu(m_iChoices);
		// At the origin the menu adds no offset, so item positions act as screen positions.
		menu.setPosition(CGPoint.ccp(0, 0));
		addChild(menu);
	}

	public void onSelect(Object sender) {
		for (int i = 0; i < m_iChoices.length; i++) {
			if (sender == m_iChoices[i]) {
				// If the sender matches no item, idxSelected keeps its earlier value.
				Global.idxSelected = i;
			}
		}
		CCScene scene = CCScene.node();
		scene.addChild(new GameScene());
		CCDirector.sharedDirector().replaceScene(scene);
	}
}
