package com.ralvevex.app11508;

import android.app.Application;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralvevex.app11508.component.DaggerInjector;
import com.ralvevex.app11508.component.Injector;
import com.ralvevex.app11508.component.module.AppModule;

import io.realm.Realm;
import timber.log.Timber;

/**
 * Builds the dependency graph and the libraries every screen relies on (Realm, Timber), and keeps
 * the activity currently in the foreground.
 */
public class MainApplication extends Application {

    @Nullable
    private Injector injector;

    /**
     * Set by BaseActivity in onResume and cleared in onPause.
     */
    @Nullable
    private AppCompatActivity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        Realm.init(this);
        injector = DaggerInjector.builder()
                .appModule(new AppModule(this))
                .build();
    }

    @Nullable
    public Injector getInjector() {
        return injector;
    }

    @Nullable
    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(@Nullable AppCompatActivity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
