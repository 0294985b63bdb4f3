/*
 * An otherwise empty Fragment carrying one static int, state, shared by every instance.
 */
package com.welrovan.theme.store.fragment;

import androidx.fragment.app.Fragment;

public class ThemeFragment extends Fragment {
    public static int state;
}
