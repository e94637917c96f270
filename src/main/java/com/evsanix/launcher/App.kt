package com.evsanix.launcher

import android.app.Application
import com.evsanix.launcher.util.isArizona
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    override fun onCreate() {
        super.onCreate()
        // The in-game RegistrationReferral reads the flavour from these prefs.
        getSharedPreferences("flavorType", MODE_PRIVATE).edit().putBoolean("isArizonaType", isArizona()).apply()
    }
}
