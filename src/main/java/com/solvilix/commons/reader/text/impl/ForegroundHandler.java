/*
 * Android Handler that sends content-finished (what 3) and match-finished (what 4) messages to two
 * empty hooks; subclasses override the hooks, and other codes are ignored.
 */
package com.solvilix.commons.reader.text.impl;

import android.os.Handler;
import android.os.Message;

public class ForegroundHandler extends Handler {
	public static final int MSG_CONTENT_FINISH = 3;
	public static final int MSG_MATCH_FINISH = 4;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CONTENT_FINISH:
			handleMsgContentFinsh(msg);
			break;
		case MSG_MATCH_FINISH:
			handleMsgMatchFinsh(msg);
			break;
		}
	}
	
	public void handleMsgContentFinsh(Message msg) {
	}
	
	public void handleMsgMatchFinsh(Message msg) {
	}
}
