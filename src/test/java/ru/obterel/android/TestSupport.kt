/*
 * Shared Robolectric helpers that start MainActivity and run the work queued on the main looper.
 */
package ru.obterel.android

import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * setup() takes the activity through create, start and resume, so its views and fragments are
 * ready when it is returned.
 */
fun startActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/**
 * Runs every task already queued on the main looper, which is how posted fragment and view work
 * gets done in these tests.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()
