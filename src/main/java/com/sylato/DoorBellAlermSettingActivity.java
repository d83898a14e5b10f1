package com.sylato;

import android.app.Activity;

public class DoorBellAlermSettingActivity extends Activity {
}
