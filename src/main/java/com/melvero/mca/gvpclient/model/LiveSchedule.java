package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.List;

/**
 * A program of a live channel. Times in seconds, server time. Id -1 marks the placeholder shown
 * when a channel has no program.
 */
public class LiveSchedule {

	public long id;
	public long channelId;
	public String name;
	public String shortDescription;
	public long startTime;
	public long endTime;
	/** The program's genre (EPG genre index). */
	public int genre;
	/** The recording of the program, if the user has one. */
	public PvrSchedule pvrSchedule;

	public LiveSchedule() {
	}

	public LiveSchedule(long id) {
		this.id = id;
	}

	public PVRRecordingStateType getPVRStateType() {
		return pvrSchedule != null && pvrSchedule.state != null ? pvrSchedule.state : PVRRecordingStateType.NO_STATE;
	}

	public static boolean isEmpty(LiveSchedule schedule) {
		return schedule.id == -1;
	}

	public static boolean isOnNowProgram(LiveSchedule schedule) {
		long now = GvpConfiguration.getServerTime();
		return schedule.startTime <= now && now < schedule.endTime;
	}

	/**
	 * @return whether the program is on now, still to come or has ended
	 */
	public static AiringState getAiringState(LiveSchedule schedule) {
		if (isOnNowProgram(schedule)) {
			return AiringState.ON_NOW;
		}
		return schedule.startTime > GvpConfiguration.getServerTime() ? AiringState.UPCOMING : AiringState.JUST_AIRED;
	}

	public static boolean isOnNowOrUpcomingProgram(LiveSchedule schedule) {
		return schedule.endTime > GvpConfiguration.getServerTime();
	}

	/**
	 * @return whether both lists hold the same programs in the same order
	 */
	public static boolean equalsProgramList(List<LiveSchedule> first, List<LiveSchedule> second) {
		if (first.size() != second.size()) {
			return false;
		}
		for (int i = 0; i < first.size(); i++) {
			if (first.get(i).id != second.get(i).id) {
				return false;
			}
		}
		return true;
	}

	public enum AiringState {
		ON_NOW,
		UPCOMING,
		JUST_AIRED
	}

	/**
	 * A recording of the program.
	 */
	public static class PvrSchedule {
		public PVRRecordingStateType state;
		/** Whether it clashes with another recording. */
		public boolean conflicted;
	}
}
