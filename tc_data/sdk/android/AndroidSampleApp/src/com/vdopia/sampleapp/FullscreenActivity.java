package com.vdopia.sampleapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.vdopia.ads.lw.LVDOAdListener;
import com.vdopia.ads.lw.LVDOAdRequest;
import com.vdopia.ads.lw.LVDOAdSize;
import com.vdopia.ads.lw.LVDOAdUtil;
import com.vdopia.ads.lw.LVDOAdView;
import com.vdopia.ads.lw.LVDOInterstitialAd;
import com.vdopia.ads.mp.MVDOAdRequest;
import com.vdopia.ads.mp.MVDOAdUtil;
import com.vdopia.ads.mp.MVDOMediaPlayer;

/*
 * Sample app of the LW and MediaPlayer SDKs: the automation writes the SDK integration of each test case
 * between the CHANGE_CODE markers (app resolver URL, ad view or player with the channel's API key).
 */
public class FullscreenActivity extends Activity implements LVDOAdListener {

	LVDOAdView adView;
	LVDOInterstitialAd interstitial;
	LVDOAdRequest adRequest = new LVDOAdRequest();
	MVDOMediaPlayer vdoMediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen);

		//CHANGE_CODE_STARTS_HERE_SDK ************************************//
		//CHANGE_CODE_ENDS_HERE_SDK ***************************************//
	}
}
