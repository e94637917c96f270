/*
 * Runs the startup gate: it gets the storage and audio permissions, binds UpdateService, and
 * checks for a network connection. It then asks the service for a launcher check (code 3) and,
 * after that reply, a game check (code 0). The game reply opens UpdateActivity or MainActivity.
 * The service talks back through a Messenger pair: mMessenger goes out as replyTo, and mService
 * wraps the bound binder, so each reply lands in IncomingHandler. The GLSurfaceView runs at the
 * same time on its own GL thread. It reads the renderer string and stores a GPU family in shared
 * preferences.
 */
package com.evsanix.launcher

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.evsanix.game.R
import com.evsanix.launcher.util.rodinaOrArizona
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.hilt.android.AndroidEntryPoint

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity(), GLSurfaceView.Renderer {
    companion object {
        private const val TAG = "SplashActivity"
    }

    /**
     * Set to true only when the renderer string matches none of the known GPU families; in that
     * case no GPU value is stored.
     */
    private var failedGPU = false
    /**
     * Passed as replyTo on every request, so the service's answers reach
     * IncomingHandler.handleMessage. The handler is made with the activity, so replies run on the
     * main thread.
     */
    private val mMessenger = Messenger(IncomingHandler())
    /**
     * Null until onServiceConnected runs and null again after a disconnect. The request methods
     * dereference it with !!, so they must run only while the service is connected.
     */
    private var mService: Messenger? = null
    /**
     * Holds the result of bindService, so onDestroy unbinds only if a bind was made.
     */
    private var bound = false
    private lateinit var progressBar: ProgressBar
    private var layout: ConstraintLayout? = null
    private lateinit var progressText: TextView
    private lateinit var glSurfaceView: GLSurfaceView
    /**
     * These are checked and requested as one set, and any denial stops the app.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView; the framework rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        setContentView(R.layout.activity_splash)
        progressBar = findViewById(R.id.progressBar)
        LogcatHelper.getInstance(applicationContext)?.start()
        glSurfaceView = findViewById(R.id.glArchDetectSurface)
        // Starts the GL thread. Once the surface exists, that thread calls onSurfaceCreated, off
        // the main thread.
        glSurfaceView.setRenderer(this)
        // The label shows whichever of the two lambdas rodinaOrArizona picks.
        findViewById<TextView>(R.id.textView13).text = rodinaOrArizona(
            { "Rodina" },
            { "Arizona" })

        Toast.makeText(this, "Version 1059 release", Toast.LENGTH_LONG).show()

        // Both branches lead to startApp: here at once, or from onRequestPermissionsResult after
        // every permission is granted.
        if (isAllPermissionsGranted()) {
            startApp()
        } else {
            requestPermissions()
        }
    }

    private fun startApp() {
        // BIND_AUTO_CREATE creates the service if it is not running. The startup chain continues
        // in mConnection.onServiceConnected, not here.
        bound = bindService(
            Intent(this, UpdateService::class.java), mConnection,
            BIND_AUTO_CREATE
        )
    }

    /**
     * Returns false at the first permission not granted and true only when every permission is
     * granted.
     */
    private fun isAllPermissionsGranted(): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    private fun requestPermissions() {
        ActivityCompat.requestPermissions(this, permissions, 1)
    }

    /**
     * The request code is not checked. If grantResults is empty, as when the request is
     * interrupted, no entry fails and startApp runs.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                val dialog = MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.permissions_not_granted)
                    .setPositiveButton(
                        R.string.ok
                    ) { _, _ -> finishAffinity() }
                    .create()
                // Without the cancel options, back presses and outside taps cannot close the
                // dialog, so the user must pick its only button, which closes every activity in
                // the task.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                return
            }
        }
        startApp()
    }

    override fun onDestroy() {
        // Unbinds whenever startApp bound the service, connected or not.
        if (bound) unbindService(mConnection)
        super.onDestroy()
    }

    /**
     * While offline, the Repeat button calls check again. This loops until a connection exists,
     * then moves on to the launcher update request.
     */
    private fun check() {
        setProgressVisible(true)
        if (isOnline()) {
            checkLauncherUpdate()
        } else {
            val dialog = MaterialAlertDialogBuilder(this)
                .setMessage(R.string.no_internet)
                .setPositiveButton(
                    R.string.repeat
                ) { dialog, which -> check() }
                .create()
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    // Request code 3 asks the update service for a launcher update check
    private fun checkLauncherUpdate() {
        // what is the request code, and the service echoes it in its reply, so IncomingHandler
        // branches on the same number. The target is null because the Messenger chooses where the
        // message goes.
        val msg = Message.obtain(null, 3)
        msg.replyTo = mMessenger
        mService!!.send(msg)
    }

    // Request code 0 asks the update service for a game update check
    private fun checkGameUpdate() {
        setProgressVisible(true)
        val msg = Message.obtain(null, 0)
        msg.replyTo = mMessenger
        mService!!.send(msg)
    }

    /**
     * Returns true while still connecting, so a request may be sent before the link is fully up;
     * no active network gives false.
     */
    private fun isOnline(): Boolean {
        val connMgr = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    /**
     * Uses INVISIBLE, not GONE, so the bar keeps its space in the layout.
     */
    private fun setProgressVisible(b: Boolean) {
        progressBar.visibility = if (b) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Matching runs in order on the lowercased renderer, and the first match wins. "Mali-G78"
     * gives mali, "PowerVR Rogue" gives powervr, and both "Adreno (TM) 640" and any name
     * containing "xclipse" give adreno. A null gl or renderer throws on the GL thread.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        if (gl != null) {
            val renderer = gl.glGetString(GL10.GL_RENDERER)?.lowercase()
            if (renderer == null) throw IllegalStateException("Can not initialize Open GL")
            val extensions = gl.glGetString(GL10.GL_EXTENSIONS) ?: "Nothing found"
            // Logging and the dialog run on the UI thread, because this callback runs on the GL
            // thread.
            runOnUiThread {
                Log.i(TAG, "onSurfaceCreated: renderer: $renderer")
                Log.i(TAG, "onSurfaceCreated: extensions: $extensions")
            }

            val gpuType: String
            if (renderer.contains("mali")) {
                gpuType = "mali"
            } else if (renderer.contains("powervr")) {
                gpuType = "powervr"
            } else if (renderer.contains("adreno") || renderer.contains("xclipse")) {
                gpuType = "adreno"
            } else {
                failedGPU = true
                runOnUiThread {
                    Log.w(TAG, "onSurfaceCreated: unknown gpu type: $renderer")
                    MaterialAlertDialogBuilder(this@SplashActivity)
                        .setTitle("Ошибка").setMessage("Невозможно определить тип вашего графического укорителя, обратитесь в мастерскую за помощью")
                        .setPositiveButton("Обратиться") { _, _ ->
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://support.launcher.example/im")))
                        }
                        .show()
                }
                return
            }

            // apply() writes in the background. After this, the "gpu_type" file's "GPU" key holds
            // mali, powervr or adreno.
            getSharedPreferences("gpu_type", MODE_PRIVATE).edit().putString("GPU",
                gpuType).apply()
            return
        }
        throw IllegalStateException("Can not initialize Open GL")
    }

    /**
     * Draw and resize do nothing: the surface exists only so onSurfaceCreated can read the GL
     * strings.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}
    override fun onDrawFrame(gl: GL10?) {}

    private inner class IncomingHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // Replies can arrive after the activity has started finishing, and showing a dialog on
            // a dead window would fail, so such replies are dropped.
            if (isFinishing || isDestroyed) return
            // 0 answers checkGameUpdate and 3 answers checkLauncherUpdate.
            when (msg.what) {
                0 -> {
                    // The cast needs every reply to carry an "errno" entry; a missing value makes
                    // the non-null cast throw.
                    val errno =
                        msg.data.getSerializable("errno") as UpdateService.Errno
                    when (errno) {
                        UpdateService.Errno.UpdateServerUnreachable -> {
                            val dialog = MaterialAlertDialogBuilder(this@SplashActivity)
                                .setMessage(R.string.update_server_error)
                                .setPositiveButton(
                                    R.string.repeat
                                ) { dialog, which ->
                                    checkGameUpdate()
                                    setProgressVisible(true)
                                }
                                .setNegativeButton(
                                    R.string.exit
                                ) { dialog, which -> finishAffinity() }
                                .create()
                            dialog.setCancelable(false)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                        }

                        else -> {
                            // Defaults to false, so a reply without "status" counts as a failed
                            // check.
                            val success = msg.data.getBoolean(
                                "status",
                                false
                            )
                            // A false or missing status offers to check again or to exit.
                            if (!success) {
                                Log.e(TAG, "Error check update")
                                MaterialAlertDialogBuilder(this@SplashActivity)
                                    .setMessage(R.string.update_check_error)
                                    .setPositiveButton(R.string.repeat) { _, _ -> checkGameUpdate() }
                                    .setNegativeButton(R.string.exit) { _, _ -> finishAffinity() }
                                    .setCancelable(false)
                                    .show()
                                return
                            }
                            // Defaults to true, so a reply that leaves out this key is treated as
                            // having an update waiting.
                            val isGameDataUpdateExists =
                                msg.data.getBoolean(
                                    "isGameDataUpdateExists",
                                    true
                                )
                            if (isGameDataUpdateExists) {
                                val dialog = MaterialAlertDialogBuilder(this@SplashActivity)
                                    .setMessage(R.string.game_update)
                                    .setPositiveButton(
                                        R.string.update_btn
                                    ) { dialog, which ->
                                        val intent =
                                            Intent(
                                                this@SplashActivity,
                                                UpdateActivity::class.java
                                            )
                                        // Passes the enum's name as a string; the receiving side
                                        // has to look the mode up by that name.
                                        intent.putExtra(
                                            "mode",
                                            UpdateMode.GameUpdate.name
                                        )
                                        startActivity(intent)
                                        // Finishing here takes the splash off the back stack, so
                                        // Back from the next screen does not return to it.
                                        finish()
                                    }
                                    .setNegativeButton(
                                        "Выйти"
                                    ) { dialog, which -> finishAffinity() }
                                    .create()
                                dialog.setCancelable(false)
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.show()
                            } else {
                                // No game update is pending, so the app goes straight to the main
                                // screen and closes the splash.
                                val intent = Intent(
                                    this@SplashActivity,
                                    MainActivity::class.java
                                )
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }

                // In the launcher stage only an unreachable server stops the chain. Any other
                // errno goes on to the game check, so this branch never opens UpdateActivity
                // itself.
                3 -> {
                    val errno =
                        msg.data.getSerializable("errno") as UpdateService.Errno
                    when (errno) {
                        UpdateService.Errno.UpdateServerUnreachable -> {
                            val dialog = MaterialAlertDialogBuilder(this@SplashActivity)
                                .setMessage(R.string.update_server_error)
                                .setPositiveButton(
                                    R.string.repeat
                                ) { dialog, which ->
                                    checkLauncherUpdate()
                                    setProgressVisible(true)
                                }
                                .setNegativeButton(
                                    R.string.exit
                                ) { dialog, which -> finishAffinity() }
                                .create()
                            dialog.setCancelable(false)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                        }

                        else -> {
                            checkGameUpdate()
                            setProgressVisible(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * A connect sets mService first and then calls check, so the first request always has a
     * messenger. A disconnect only clears mService and does not unbind, so bound stays true for
     * onDestroy.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mService = Messenger(service)
            check()
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mService = null
        }
    }
}
