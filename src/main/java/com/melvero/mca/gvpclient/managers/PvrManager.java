package com.melvero.mca.gvpclient.managers;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.PvrType;

import java.util.List;

/**
 * The user's recordings service: whether a program can be recorded, and whether the recordings
 * the server answers clash.
 */
public final class PvrManager {
	private static PvrManager instance;

	private PvrManager() {
	}

	public static synchronized PvrManager getInstance(Context context) {
		if (instance == null) {
			instance = new PvrManager();
		}
		return instance;
	}

	public void clear() {
	}

	/**
	 * @return whether the user has a recording service and the program has not ended
	 */
	public boolean isRecordingAvailable(LiveSchedule schedule) {
		GvpSession session = GVPClient.getSession();
		return session != null && session.pvrType != PvrType.UNKNOWN && schedule != null && !LiveSchedule.isEmpty(schedule)
				&& LiveSchedule.isOnNowOrUpcomingProgram(schedule);
	}

	/**
	 * @param recordings the user's recordings as the server answers them
	 * @return whether one of them clashes with another
	 */
	public static boolean hasConflicts(List<?> recordings) {
		for (Object recording : recordings) {
			if (recording instanceof LiveSchedule.PvrSchedule && ((LiveSchedule.PvrSchedule) recording).conflicted) {
				return true;
			}
		}
		return false;
	}
}
