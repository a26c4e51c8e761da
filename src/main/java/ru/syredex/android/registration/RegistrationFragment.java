/*
 * Fragment for the registration screen that does nothing but hand its layout resource to the base
 * fragment constructor.
 */
package ru.syredex.android.registration;

import app.base.fragment.BaseFragment;

import ru.rostaxes.android.R;

public final class RegistrationFragment extends BaseFragment {

    public RegistrationFragment() {
        super(R.layout.fragment_registration);
    }
}
