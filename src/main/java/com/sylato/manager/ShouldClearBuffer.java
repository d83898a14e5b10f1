package com.sylato.manager;

/**
 * Told by the device layer when buffered playback audio is stale (after a seek) and must go.
 */
public interface ShouldClearBuffer {
	void shouldClearBuffer();
}
