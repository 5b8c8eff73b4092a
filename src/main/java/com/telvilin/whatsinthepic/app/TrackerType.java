/*
 * Keys the tracker cache in Analytics; APP_TRACKER is the only type for which a tracker is
 * created.
 */
package com.telvilin.whatsinthepic.app;

public enum TrackerType {
	APP_TRACKER
}
