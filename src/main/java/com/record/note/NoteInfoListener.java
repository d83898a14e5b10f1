package com.record.note;

import com.sylato.bean.BitMapTimeData;

/**
 * Gets a device's recording map for a day, part by part; isAllComplete marks the last part.
 */
public interface NoteInfoListener {
	void onNoteInfo(BitMapTimeData noteInfo, boolean isAllComplete);
}
