// Stand-in for the datouniao offer-wall SDK (an ad service, not rebuilt). Its wall awards no points.
package com.datouniao.AdPublisher;

import android.content.Context;
import android.widget.Toast;

public class AppConnect {
	private final Context context;

	private AppConnect(Context context) {
		this.context = context;
	}

	public static AppConnect getInstance(Context context) {
		return new AppConnect(context);
	}

	public void ShowAdsOffers() {
		Toast.makeText(context, "datouniao 积分墙", Toast.LENGTH_SHORT).show();
	}
}
