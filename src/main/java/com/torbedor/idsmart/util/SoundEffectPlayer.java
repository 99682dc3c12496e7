/*
 * Plays short camera and focus sounds. The constructor loads four raw resources into a SoundPool
 * and maps each resource id to the sample id the pool returns. playEffect looks up the sample by
 * resource id and plays it. MAX_STREAMS is one and the previous stream is stopped before each
 * play, so at most one effect sounds at a time. Sounds play only when the ringer mode is normal.
 */
package com.torbedor.idsmart.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.torbedor.idsmart.R;

public class SoundEffectPlayer {

    public static enum Effect {
    	TAKE_PHOTO,
    	FOCUS_FAIL,
    	FOCUS_SUCCESS,
    	FOCUS_STARTED
    }
    
    private static final int MAX_STREAMS = 1;
    
    private AudioManager mAudioManager;
    private SoundPool mSoundPool;
    private SparseIntArray mSoundEffects;
    /**
     * Zero before the first play; stopping a stream that is not playing has no effect.
     */
    private int mActiveStreamID = 0;
    
    public SoundEffectPlayer(Context _context) {
    	mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
    	mAudioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
    	mSoundEffects = new SparseIntArray(4);
    	// SoundPool.load is asynchronous, so a play before a sample finishes loading gives no
    	// sound.
    	mSoundEffects.put(R.raw.camera_takephoto_s, mSoundPool.load(_context, R.raw.camera_takephoto_s, 1));
    	mSoundEffects.put(R.raw.focus_fail_s, mSoundPool.load(_context, R.raw.focus_fail_s, 1));
    	mSoundEffects.put(R.raw.focus_success_s, mSoundPool.load(_context, R.raw.focus_success_s, 1));
    	mSoundEffects.put(R.raw.focus_started_s, mSoundPool.load(_context, R.raw.focus_started_s, 1));
    }

	public void playEffect(Effect _effect) {
		if (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
			return;

		final float mCurrentVolumeIndex = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		switch (_effect) {
		case TAKE_PHOTO:
			mSoundPool.stop(mActiveStreamID);
			mActiveStreamID = mSoundPool.play(mSoundEffects.get(R.raw.camera_takephoto_s), mCurrentVolumeIndex, mCurrentVolumeIndex, 0, 0, 1.0f);
			break;
		case FOCUS_FAIL:
			mSoundPool.stop(mActiveStreamID);
			mActiveStreamID = mSoundPool.play(mSoundEffects.get(R.raw.focus_fail_s), mCurrentVolumeIndex, mCurrentVolumeIndex, 0, 0, 1.0f);
			break;
		case FOCUS_SUCCESS:
			mSoundPool.stop(mActiveStreamID);
			mActiveStreamID = mSoundPool.play(mSoundEffects.get(R.raw.focus_success_s), mCurrentVolumeIndex, mCurrentVolumeIndex, 0, 0, 1.0f);
			break;
		case FOCUS_STARTED:
			mSoundPool.stop(mActiveStreamID);
			mActiveStreamID = mSoundPool.play(mSoundEffects.get(R.raw.focus_started_s), mCurrentVolumeIndex, mCurrentVolumeIndex, 0, 0, 1.0f);
			break;
		}
	}
}
