package com.sylato;

/**
 * The event history as the KannSky variants open it.
 */
public class KannskyDoorbellHistoryEventActivity extends DoorBellLogActivity {
}
