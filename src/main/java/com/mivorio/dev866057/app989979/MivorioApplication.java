/*
 * An Application subclass that stores itself in a static field when created, so static helpers can
 * reach a context.
 */
package com.mivorio.dev866057.app989979;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    /**
     * The running application, for code that has no context of its own.
     */
    public static MivorioApplication getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
