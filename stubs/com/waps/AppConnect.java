// Stand-in for the waps offer-wall and points SDK (an ad and points service, not rebuilt). It answers
// unpaid: the points total starts at 0, and only a test's own call to setPoints changes it upwards.
package com.waps;

import android.content.Context;
import android.widget.Toast;

public class AppConnect {
	private static final String CURRENCY_NAME = "积分";
	private static AppConnect instance;

	private final Context context;
	private int points;

	private AppConnect(Context context) {
		this.context = context;
	}

	// One instance for each running app.
	public static AppConnect getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new AppConnect(app);
		}
		return instance;
	}

	// For tests only.
	public void setPoints(int points) {
		this.points = points;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY_NAME, points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > points) {
			notifier.getUpdatePointsFailed(CURRENCY_NAME);
			return;
		}
		points -= amount;
		notifier.getUpdatePoints(CURRENCY_NAME, points);
	}

	public void showOffers(Context context) {
		Toast.makeText(context, "waps 积分墙", Toast.LENGTH_SHORT).show();
	}
}
