// Stand-in for the video SDK's AudioOutput (its Java side is missing): the Java audio path that
// WMPJniPlayer opens, feeds, pauses and closes, on an AudioTrack.
package com.velnonia.apps.wmplayer.sdk.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioOutput {
	private AudioTrack track;

	public void init(int sampleRate, int channels, int precision) {
		int channel = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		int size = Math.max(AudioTrack.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT),
				precision * channels * 2);
		release();
		track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT, size,
				AudioTrack.MODE_STREAM);
	}

	public void playBuffer(byte[] audioData, int size) {
		if (track == null || track.getState() != AudioTrack.STATE_INITIALIZED)
			return;
		track.write(audioData, 0, size);
		if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
			track.play();
	}

	public void pause() {
		if (track != null)
			track.pause();
	}

	public void release() {
		if (track != null) {
			track.release();
			track = null;
		}
	}
}
