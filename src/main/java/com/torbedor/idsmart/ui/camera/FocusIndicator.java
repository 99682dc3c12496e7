/*
 * Shows camera focus feedback as an image view that callers place with moveTo and drive through
 * updateState. Each state change stores the state, may play a sound through SoundEffectPlayer, and
 * swaps or fades the image. Success and failure marks post mClearRunnable, which returns the view
 * to IDLE after one second. Every display helper first removes any pending clear, so at most one
 * revert is queued at a time.
 */
package com.torbedor.idsmart.ui.camera;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbedor.idsmart.R;
import com.torbedor.idsmart.util.SoundEffectPlayer;

class FocusIndicator extends ImageView {
    /**
     * These fixed pixel sizes only set the layout params in the constructor; moveTo centres the
     * view on its measured width and height, not on these constants.
     */
    private static final int INDICATOR_WIDTH = 175;
    private static final int INDICATOR_HEIGHT = 129;

    /**
     * Milliseconds that a success or failure mark stays visible before mClearRunnable reverts it.
     */
    private static final int CLEAR_FOCUS_MARK_DELAY = 1000;

    private State mState;
    /**
     * Goes through updateState rather than hide, so mState also returns to IDLE and getState stays
     * consistent with what is shown.
     */
    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            updateState(State.IDLE);
        }
    };

    enum State {
        IDLE,
        READY,
        FOCUSING,
        FOCUSING_SNAP_ON_FINISH,
        FOCUS_SUCCESS,
        FOCUS_FAIL
    }

    private SoundEffectPlayer mPlayer;

    public FocusIndicator(Context context) {
        super(context);

        mState = State.IDLE;

        setLayoutParams(new ViewGroup.LayoutParams(INDICATOR_WIDTH, INDICATOR_HEIGHT));

        mPlayer = new SoundEffectPlayer(context);
    }

    private void hide() {
        removeCallbacks(mClearRunnable);

        // Fades the view out instead of changing visibility, so it keeps its place in the layout;
        // show brings alpha straight back to 1.
        animate().alpha(0);
    }

    private void markGreen() {
        removeCallbacks(mClearRunnable);
        setImageResource(R.drawable.focus_success);
        // Removing the earlier clear first restarts the window: success at 0 s followed by failure
        // at 0.5 s reverts at 1.5 s, not at 1 s.
        postDelayed(mClearRunnable, CLEAR_FOCUS_MARK_DELAY);
    }

    private void markRed() {
        removeCallbacks(mClearRunnable);
        setImageResource(R.drawable.focus_failed);
        postDelayed(mClearRunnable, CLEAR_FOCUS_MARK_DELAY);
    }

    private void show() {
        removeCallbacks(mClearRunnable);

        setAlpha(1.0f);
        setImageResource(R.drawable.focus_started);
    }

    public State getState() {
        return mState;
    }

    public void moveTo(int x, int y) {
        // Integer division centres the view on the point, e.g. width 175 and x=300 put the left
        // edge at 300-87=213; before layout the size is 0, so the corner lands on the point.
        setX(x - getWidth() / 2);
        setY(y - getHeight() / 2);
    }

    public void updateState(State state) {
        // Stored before the switch, so getState reports the requested state even while the
        // fade-out is still running.
        mState = state;

        switch (state) {
            case IDLE:
                hide();
                break;
            case READY:
                show();
                break;
            case FOCUSING:
                mPlayer.playEffect(SoundEffectPlayer.Effect.FOCUS_STARTED);
                show();
                break;
            // The view handles this the same as FOCUSING; the two differ only in the stored state
            // that callers read through getState.
            case FOCUSING_SNAP_ON_FINISH:
                mPlayer.playEffect(SoundEffectPlayer.Effect.FOCUS_STARTED);
                show();
                break;
            case FOCUS_SUCCESS:
                mPlayer.playEffect(SoundEffectPlayer.Effect.FOCUS_SUCCESS);
                markGreen();
                break;
            case FOCUS_FAIL:
                mPlayer.playEffect(SoundEffectPlayer.Effect.FOCUS_FAIL);
                markRed();
                break;
        }
    }
}
