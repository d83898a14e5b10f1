package com.sylato;

/**
 * The LAN search for recorders (NVR): lists the recorders found, as AddDeivceIpcLanSearchActivity
 * lists cameras.
 */
public class AddDeivceLanSearchActivity extends AddDeivceIpcLanSearchActivity {

	@Override
	protected boolean listsRecorders() {
		return true;
	}
}
