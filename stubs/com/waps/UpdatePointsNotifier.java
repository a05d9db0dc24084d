// Stand-in for the waps offer-wall SDK's points callback (an ad and points service, not rebuilt).
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String currencyName);
}
