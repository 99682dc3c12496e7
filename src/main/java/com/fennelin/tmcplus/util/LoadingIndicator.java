/*
 * Speaks text through a shared TextToSpeech engine, only while the system accessibility service is
 * enabled. The single INSTANCE acts as the engine's init listener. The static engine lasts until
 * shutdown sets it to null, after which the next speak builds a new one.
 */
package com.fennelin.tmcplus.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.accessibility.AccessibilityManager;

import com.fennelin.tmcplus.TmcPlusApplication;

public class LoadingIndicator implements TextToSpeech.OnInitListener
{
    private static final String TAG = "a";

    private static final LoadingIndicator INSTANCE = new LoadingIndicator();

    /**
     * Static and shared by every caller; null means the engine has not been created yet or has
     * been shut down.
     */
    private static TextToSpeech speechEngine;

    /**
     * Kept for onInit, which runs once the engine has finished starting.
     */
    private String textToSpeak;

    public static boolean isAccessibilityEnabled()
    {
        AccessibilityManager manager =
                (AccessibilityManager) TmcPlusApplication.getInstance().getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager.isEnabled();
    }

    public static LoadingIndicator getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onInit(int i)
    {
        if (i == TextToSpeech.SUCCESS)
        {
            new StringBuilder().append("Text to speech the word ").append(textToSpeak).toString();
            // QUEUE_FLUSH drops any utterance that is still queued or playing.
            speechEngine.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Reads the text aloud when accessibility is on: the engine is created on first use and speaks
     * from onInit, later calls speak at once.
     */
    public void speak(String text)
    {
        if (!isAccessibilityEnabled())
        {
            return;
        }
        textToSpeak = text;
        if (speechEngine == null)
        {
            speechEngine = new TextToSpeech(TmcPlusApplication.getInstance(), this);
        }
        else
        {
            speechEngine.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Has no body, because speak creates the engine when it is first needed.
     */
    public static void initialize()
    {
    }

    public static void shutdown()
    {
        if(speechEngine != null)
        {
            speechEngine.shutdown();
            speechEngine.stop();
            speechEngine = null;
        }
    }
}
