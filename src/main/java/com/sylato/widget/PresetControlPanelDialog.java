/*
 * Shows a name field above a list of preset names and turns user actions into calls on the
 * PresetControl. The keyboard action adds a preset by name, a tap goes to a preset and a long tap
 * deletes one. Taps and long taps send the preset's own index rather than its row. setPresetList
 * replaces the rows, and changeAddStatus empties the field.
 */
package com.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylato.bean.PresetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel with a device's presets: tap one to go there, long-tap to delete it, or type a name to
 * add the position the camera has now.
 */
public class PresetControlPanelDialog extends Dialog {
	private final PresetControl mControl;
	private final ArrayAdapter<String> mAdapter;
	/**
	 * Kept in the same order as the adapter's names, so a row position picks the matching preset.
	 */
	private final List<PresetInfo> mPresets = new ArrayList<PresetInfo>();
	private final EditText mName;

	/** What the panel asks the device to do. */
	public interface PresetControl {
		void addPreset(String name);

		void refreshPresetList();

		void goPreset(int index);

		void delOnePreset(int index);
	}

	public PresetControlPanelDialog(Context context, PresetControl control, List<PresetInfo> presets) {
		super(context);
		mControl = control;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		mName = new EditText(context);
		mName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				String name = mName.getText().toString().trim();
				// A blank or all-space name is ignored, yet the action is still reported as
				// handled.
				if (name.length() > 0) mControl.addPreset(name);
				return true;
			}
		});
		ListView list = new ListView(context);
		mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sends getPresetIndex, not the row: with presets 2 and 5 listed, tapping the
				// second row goes to preset 5.
				mControl.goPreset(mPresets.get(position).getPresetIndex());
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				mControl.delOnePreset(mPresets.get(position).getPresetIndex());
				return true;
			}
		});
		layout.addView(mName);
		layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		// Fills the rows from the given list before asking the control for a refresh. Both steps
		// come after mAdapter is created, which setPresetList needs.
		setPresetList(presets);
		mControl.refreshPresetList();
	}

	public void setPresetList(List<PresetInfo> presets) {
		mPresets.clear();
		// A null list leaves the panel empty.
		if (presets != null) mPresets.addAll(presets);
		mAdapter.clear();
		for (PresetInfo preset : mPresets) mAdapter.add(preset.getPresetName());
	}

	/** An add went through: the name field is emptied for the next one. */
	public void changeAddStatus() {
		mName.setText("");
	}
}
