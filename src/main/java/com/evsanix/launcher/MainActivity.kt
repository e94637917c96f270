package com.evsanix.launcher

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsanix.game.R
import dagger.hilt.android.AndroidEntryPoint

/** Hosts the launcher's screens (the servers screen) in its navigation host. */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
