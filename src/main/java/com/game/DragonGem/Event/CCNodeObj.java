/*
 * Owns the fixed pools of nodes, jewels and effects as static arrays. MakeNodeObj must run first:
 * it creates 140 nodes and binds each jewel or effect to its node. ExecNode then updates every
 * node once per frame with one shared delta, and InitNode releases them all.
 */
package com.game.DragonGem.Event;

import com.rabbit.gbd.utils.CCTimer;

public class CCNodeObj {
	
	public static CCNode[] nodes;// 0-89をジェム、90-139をエフェクトとして利用

	public static CCNodeJewels[] jewels;

	
	public static CCNodeEff[] effects;
	
	
	public static void MakeNodeObj() {
		

		nodes = new CCNode[140];

		jewels = new CCNodeJewels[90];		

		effects = new CCNodeEff[50];
		
		
		
		for (int i = 0; i < 140; i++) {

			nodes[i] = new CCNode();	

		}

		for (int i = 0; i < 90; i++) {

			jewels[i] = new CCNodeJewels(nodes, jewels, nodes[i]);

		}
		for (int i = 0; i < 50; i++) {

			effects[i] = new CCNodeEff(nodes, effects, nodes[i + 90]);
		
		}

		

	
	}
	
	public static void ExecNode() {
		
		// Read once so all 140 nodes advance by the same time step.
		float delta = CCTimer.getDeltaTime();
		
		for (CCNode node : nodes) {
			node.update(delta);

		}

	}

	public static void InitNode() {
		
		for (int i = 0; i < 140; i++) {

			nodes[i].release();

		}

		for (int i = 0; i < 90 ; i++) {

			jewels[i].release();

		}

		for (int i = 0; i < 50; i++) {

			effects[i].recycle();
		
		}
		
		
		
	}

	public static void ClearNode() {
		
		CCNodeObj.InitNode();
	}
}
