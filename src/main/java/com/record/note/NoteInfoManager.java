/*
 * Fans each recording-map part from the device layer out to every added listener, in the order
 * they were added. The copy-on-write list lets a listener be added during a delivery, which keeps
 * iterating the old list. A listener added twice gets each part twice.
 */
package com.record.note;

import com.sylato.bean.BitMapTimeData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that hands the recording maps the devices send to every listener added.
 */
public class NoteInfoManager implements NoteInfoListener {
	private static final NoteInfoManager instance = new NoteInfoManager();
	private final List<NoteInfoListener> listeners = new CopyOnWriteArrayList<NoteInfoListener>();

	public static NoteInfoManager getInstance() {
		return instance;
	}

	public void addNoteInfoListener(NoteInfoListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onNoteInfo(BitMapTimeData noteInfo, boolean isAllComplete) {
		for (NoteInfoListener listener : listeners) {
			listener.onNoteInfo(noteInfo, isAllComplete);
		}
	}
}
