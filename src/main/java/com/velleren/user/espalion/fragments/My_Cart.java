package com.velleren.user.espalion.fragments;

import androidx.fragment.app.Fragment;

/**
 * The cart screen, opened by the cart icon and badge. Only opening it belongs to this code, so it is empty.
 */
public class My_Cart extends Fragment {
}
