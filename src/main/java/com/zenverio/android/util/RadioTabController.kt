/*
 * Switches fragments in one container in response to radio button clicks. Construction wires every
 * RadioButton child to this listener and shows the tab of any already checked button. Each click
 * asks the provider for a fragment class and reuses the fragment tagged with that class's simple
 * name, or instantiates one. It then hides all other fragments and shows or adds the chosen one in
 * a single transaction committed immediately.
 */
package com.zenverio.android.util

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class RadioTabController constructor(
        private val containerId: Int,
        radioGroup: RadioGroup,
        private val fragmentManager: FragmentManager,
        private val fragmentClassProvider: FragmentClassProvider
) : View.OnClickListener {

    interface FragmentClassProvider {

        fun getFragmentClass(tabId: Int) : Class<*>
    }

    init {
        // Only RadioButton children are wired; other views in the group are skipped.
        val radioButtonIndexes = (0 until radioGroup.childCount).
                filter { radioGroup.getChildAt(it) is RadioButton }

        radioButtonIndexes.forEach { index ->
            val radioButton = radioGroup.getChildAt(index) as RadioButton

            if (radioButton.isChecked) showTab(radioButton.id)
            radioGroup.getChildAt(index).setOnClickListener(this)
        }
    }

    private fun showTab(tabId: Int) {

        val tabClass = fragmentClassProvider.getFragmentClass(tabId)
        val simpleName = tabClass.simpleName
        // Lookup by simple class name keeps one reused instance per class; newInstance needs a
        // public no-argument constructor.
        val fragment = fragmentManager.findFragmentByTag(simpleName) ?: tabClass.newInstance()

        // A class that is not a Fragment shows nothing and leaves the current tab visible.
        if (fragment !is Fragment) return println("not fragment class.")
        showFragment(fragment, simpleName)
    }

    private fun showFragment(fragment: Fragment?, tag: String) {
        if (fragment == null) return println("oh is null")
        val transaction = fragmentManager.beginTransaction()
        hideOtherFragments(transaction, fragment)
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(containerId, fragment, tag)
        }
        // Now, not later: the next tab's hideOtherFragments must see this one added (a push's
        // task entry clicks the analysis tab right after the initial tab).
        transaction.commitNow()
    }

    private fun hideOtherFragments(transaction: FragmentTransaction, fragment: Fragment) {

        // This hides every fragment the manager holds, not only the ones this controller added.
        fragmentManager.fragments.filter { it != fragment }
                .forEach { transaction.hide(it) }
    }


    override fun onClick(view: View?) {

        // A null view falls back to id 0, which the provider receives as is.
        showTab(view?.id ?: 0)
    }

}
