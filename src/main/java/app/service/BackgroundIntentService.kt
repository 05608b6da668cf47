/*
 * Runs each start request off the main thread. onCreate starts a HandlerThread and binds a
 * ServiceHandler to its looper, and onStart packs the intent and startId into a Message queued on
 * that handler. handleMessage then passes the intent to startIntent on the service cast to
 * AlwaysUpUpdateService. Requests are handled one at a time in arrival order, and onDestroy quits
 * the looper to end the thread.
 */
package app.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message

import cu.jaco.datamax.services.AlwaysUpUpdateService

abstract class BackgroundIntentService : Service() {
    @Volatile var looper: Looper? = null
    @Volatile var handler: ServiceHandler? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        val thread = HandlerThread("AlwaysRunIntentService")
        thread.start()

        looper = thread.looper
        handler = ServiceHandler(looper as Looper)
    }

    override fun onDestroy() {
        looper!!.quit()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        val message: Message = handler!!.obtainMessage()
        message.arg1 = startId
        message.obj = intent
        handler!!.sendMessage(message)
    }

    inner class ServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(message: Message) {
            // Get intent and then call startIntent()
            val intent = message.obj as Intent?
            (this@BackgroundIntentService as AlwaysUpUpdateService).startIntent(intent)
        }
    }
}
