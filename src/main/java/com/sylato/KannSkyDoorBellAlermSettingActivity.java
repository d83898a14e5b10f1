package com.sylato;

import android.app.Activity;

public class KannSkyDoorBellAlermSettingActivity extends Activity {
}
