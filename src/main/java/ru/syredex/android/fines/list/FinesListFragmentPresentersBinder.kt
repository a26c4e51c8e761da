/*
 * Tells Moxy how to create, tag and assign FinesListFragment's presenter property.
 * providePresenter builds the presenter with createPresenter, getTag keys it by getTabTag, and
 * bind casts it into the fragment.
 */
package ru.syredex.android.fines.list

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `FinesListFragment$$PresentersBinder` : PresenterBinder<FinesListFragment>() {
    /**
     * The open helpers let a subclass change how the presenter is created, tagged or assigned.
     */
    open inner class FinesListPresenterField : PresenterField<FinesListFragment>(
        "presenter", null, FinesListPresenter::class.java
    ) {
        override fun bind(target: FinesListFragment, presenter: MvpPresenter<*>) {
            assignPresenter(target, presenter)
        }

        override fun getTag(target: FinesListFragment): String {
            return tagFor(target)
        }

        override fun providePresenter(target: FinesListFragment): MvpPresenter<*> {
            return newPresenter(target)
        }

        open fun assignPresenter(target: FinesListFragment, presenter: MvpPresenter<*>) {
            // A presenter of any other class throws ClassCastException here.
            target.presenter = presenter as FinesListPresenter
        }

        open fun newPresenter(target: FinesListFragment): MvpPresenter<*> {
            return target.createPresenter()
        }

        open fun tagFor(target: FinesListFragment): String {
            return target.getTabTag()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in FinesListFragment>> {
        // Holds one field, matching the single @InjectPresenter property.
        val presenters: MutableList<PresenterField<in FinesListFragment>> = ArrayList(1)
        presenters.add(FinesListPresenterField())
        return presenters
    }
}
