/*
 * An empty fragment with no view or behaviour of its own.
 */
package com.sylato.fragment;

import android.support.v4.app.Fragment;

public class PhotoManageFragment extends Fragment {
}
