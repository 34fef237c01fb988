/*
 * A fragment with no behaviour beyond that of Fragment itself.
 */
package ru.obterel.android.feature.launch

import androidx.fragment.app.Fragment

class LaunchFragment : Fragment()
