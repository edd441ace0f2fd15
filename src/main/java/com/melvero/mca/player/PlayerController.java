package com.melvero.mca.player;

import com.melvero.mca.media.model.Track;

import java.util.List;

/**
 * The tracks of the player that is playing: the ones it offers, and the choice of them.
 */
public class PlayerController {

	private final PlayerControl player;

	public PlayerController(final PlayerControl player) {
		this.player = player;
	}

	/** Tracks can be chosen once the content plays (or is paused). */
	public boolean isReady() {
		return !player.isReleased() && (player.isPlaying() || player.isPaused());
	}

	public List<Track> getAudioTracks() {
		return player.getAudioTracks();
	}

	public List<Track> getSubtitleTracks() {
		return player.getSubtitleTracks();
	}

	public void setAudioTrack(final int index) {
		player.selectAudioTrack(index);
	}

	/** -1 shows no subtitle. */
	public void setSubtitleTrack(final int index) {
		if (index < 0) {
			player.deselectSubtitleTrack(index);
		} else {
			player.selectSubtitleTrack(index);
		}
	}

	/** Shows the subtitle file at url, the index-th of the content's subtitles. */
	public void addSubtitle(final String url, final int index) {
		player.setSubtitlePath(url);
	}
}
