/*
 * Base activity that owns one MediaPlayer for bundled asset sounds: initPage creates it, playAsset
 * loads and starts a clip, onPause stops playback and keeps the position, and onDestroy releases
 * the player.
 */
package com.melvavio.nbport.ui.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;

import unnamed.BasePage;

public class MusicBaseActivity extends BasePage {
	public MediaPlayer player;
	public int position;

	@Override
	public void initPage() {
		player = new MediaPlayer();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCallback(int what, int code, String response) {

	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onCodeChanged(int what) {

	}

	@Override
	public void onRequestError(int reqType, int code, String errMsg) {

	}

	@Override
	public boolean onInterceptError(int reqType, int code, String errMsg) {
		return false;
	}

	public void playAsset(String assetName) throws IOException {
		AssetFileDescriptor afd = getAssets().openFd(assetName);
		// The asset descriptor is closed even when reset or setDataSource throws.
		try {
			player.reset();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
		} finally {
			afd.close();
		}
		// prepare blocks until the clip is ready; an IOException from it or from openFd reaches
		// the caller.
		player.prepare();
		player.setVolume(1.0f, 1.0f);
		player.start();
	}

	@Override
	public void onDestroy() {
		player.release();
		player = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (player.isPlaying()) {
			position = player.getCurrentPosition();
			// After stop the player must be reset before it can play again, which playAsset does
			// first.
			player.stop();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
