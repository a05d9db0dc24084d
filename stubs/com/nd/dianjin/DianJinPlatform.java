// Stand-in for the DianJin offer-wall SDK (an ad service, not rebuilt). Its wall awards no points.
package com.nd.dianjin;

import android.content.Context;
import android.widget.Toast;

public class DianJinPlatform {
	public enum Oriention {
		PORTRAIT
	}

	public static void initialize(Context context, int appId, String appKey) {
		// Nothing to set up: the stand-in keeps no account.
	}

	public static void showOfferWall(Context context, Oriention oriention) {
		Toast.makeText(context, "DianJin 积分墙 (" + oriention + ")", Toast.LENGTH_SHORT).show();
	}
}
