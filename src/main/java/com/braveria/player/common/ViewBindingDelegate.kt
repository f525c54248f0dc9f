/*
 * Property delegates that create ViewBindings on first access. The Activity version inflates once
 * through the Activity's layoutInflater. The Fragment version binds the current view and holds the
 * binding only until the view's lifecycle reports destruction, so a recreated view gets a new
 * binding.
 */
package com.braveria.player.common

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * LazyThreadSafetyMode.NONE adds no locking, so the first access must not race between threads.
 */
fun <T : ViewBinding> AppCompatActivity.viewBinding(factory: (LayoutInflater) -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    factory(layoutInflater)
}

fun <T : ViewBinding> Fragment.viewBinding(factory: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {

        private var binding: T? = null

        // requireView throws if the fragment has no view yet; if the view lifecycle is already
        // DESTROYED, the fresh binding is returned but not cached or observed.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            binding ?: factory(requireView()).also {
                if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                    viewLifecycleOwner.lifecycle.addObserver(this)
                    binding = it
                }
            }

        // Fires for the view lifecycle registered in getValue, so the next access after a new view
        // is created binds that view.
        override fun onDestroy(owner: LifecycleOwner) {
            binding = null
        }
    }
