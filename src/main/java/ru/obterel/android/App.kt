/*
 * The application that creates the app-wide component once at start.
 */
package ru.obterel.android

import android.app.Application
import injection.AppComponent
import injection.DaggerAppComponent

class App : Application() {

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        // Set before any activity starts. Reading the lateinit field before onCreate would throw.
        appComponent = DaggerAppComponent.create()
    }
}
