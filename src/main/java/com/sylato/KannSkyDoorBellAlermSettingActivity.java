/*
 * Adds nothing to DoorBellAlermSettingActivity; it gives the same screen under another class name.
 */
package com.sylato;

public class KannSkyDoorBellAlermSettingActivity extends DoorBellAlermSettingActivity {
}
