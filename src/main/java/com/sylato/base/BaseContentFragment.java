package com.sylato.base;

import android.support.v4.app.Fragment;

import com.sylato.util.ActivityHelper;

/**
 * A page shown in MainActivity's content area: it names itself in the title and offers the
 * activity's dialogs.
 */
public class BaseContentFragment extends Fragment {
	private ActivityHelper mHelper;

	public void setTitle(int resId) {
		getActivity().setTitle(resId);
	}

	public ActivityHelper getHelper() {
		if (mHelper == null) {
			mHelper = new ActivityHelper(getActivity());
		}
		return mHelper;
	}
}
