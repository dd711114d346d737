package com.velleren.user.espalion.fragments;

import androidx.fragment.app.Fragment;

/**
 * The cart screen that the sub-categories screen opens; its contents are not part of this app's code.
 */
public class My_Cart extends Fragment {
}
