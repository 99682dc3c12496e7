package com.fennelin.tmcplus.activity.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.component.DaggerAppComponent;
import com.fennelin.tmcplus.component.ViewInjectorComponent;
import com.fennelin.tmcplus.injection.ActivityModule;
import com.fennelin.tmcplus.injection.ApplyCardModule;
import com.fennelin.tmcplus.injection.SupportModule;
import com.fennelin.tmcplus.util2.AppInfoPrefs;

/**
 * Base of the app's activities: builds the activity's component on top of the application's data
 * component, and shows or hides the layout's progress bar (id progress_bar).
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ViewInjectorComponent component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.appModule = new ActivityModule(this);
        builder.networkModule = new SupportModule();
        builder.mainModuleBuilder = new ApplyCardModule();
        builder.dataComponentBuilder = TmcPlusApplication.getInstance().dataComponent;
        component = new DaggerAppComponent(builder, (byte) 0);
        super.onCreate(savedInstanceState);
    }

    public ViewInjectorComponent getActivityComponent() {
        return component;
    }

    public ViewInjectorComponent getComponent() {
        return component;
    }

    public ProgressBar getProgressBar() {
        return (ProgressBar) findViewById(R.id.progress_bar);
    }

    public void hideProgress() {
        ProgressBar progressBar = getProgressBar();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** Asks whether the user wants to log in with a fingerprint from now on. */
    public void promptTouchIdSetup() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.str_touch_id_title)
                .setMessage(R.string.str_touch_id_message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppInfoPrefs.setTouchIdWanted(BaseActivity.this, true);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
