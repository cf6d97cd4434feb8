package com.dorronor.shbbiz.fragment;

import androidx.fragment.app.Fragment;

/**
 * Common superclass of the main screen's tab fragments.
 */
public class BaseFragment extends Fragment {
}
