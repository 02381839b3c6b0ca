/*
 * Listens for audio focus changes on behalf of NavigationActivity; onAudioFocusChange takes no
 * action for any focus value.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.media.AudioManager;

final class NavigationAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	final NavigationActivity activity;

	NavigationAudioFocusListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAudioFocusChange(int focusChange) {
	}
}
